/*
 * Robolectric tests for the opinion list screen, which shows replied and unreplied opinions in two
 * tab fragments, each loading from the Hotchat path with is_reply 1 or 0. Before each test the
 * backend is reset and a login is stored. page builds the JSON answers, open starts and lays out
 * the activity, tab waits for a fragment's view, and badge reads a tab's visible texts. The first
 * test checks both first-page requests, row contents, badge counts and the screens that rows
 * start. The second checks that each tab pages on its own, and how empty, failed and expired
 * answers are reported.
 */
package com.sj33333.yimentong.data.lists;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sj33333.yimentong.data.Backend;
import com.sj33333.yimentong.data.R;
import com.sj33333.yimentong.data.mvp.login.LoginActivity;
import com.sj33333.yimentong.data.mvp.minyidetail.MinyiDetailActivity;
import com.sj33333.yimentong.data.mvp.minyidetail.QuestionDetail2Activity;
import com.sj33333.yimentong.data.mvp.minyilist.MinyiListActivity;
import com.sj33333.yimentong.data.mvp.minyilist.MinyiNoRepliedFragment;
import com.sj33333.yimentong.data.mvp.minyilist.MinyiRepliedFragment;
import com.sj33333.yimentong.data.mvp.web.ReplyPicPreview2Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static com.sj33333.yimentong.data.Backend.json;
import static com.sj33333.yimentong.data.Backend.waitFor;
import static com.sj33333.yimentong.data.Backend.next;
import static com.sj33333.yimentong.data.lists.Screens.q;
import static com.sj33333.yimentong.data.lists.Screens.row;
import static com.sj33333.yimentong.data.lists.Screens.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MinyiListActivityTest {
    /**
     * Both tabs request this path; the handlers below tell them apart by the is_reply query value.
     */
    private static final String HOTCHAT = "/index.php/dcenter/Hotchat";

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        // Puts token tk and area 1 into the config preferences before any screen is built.
        Screens.login();
    }

    /** A page of opinions with ids from first on; the first has three images, the second one; replied ones an answer. */
    private static MockResponse page(int first, int count, boolean replied) {
        // The counts un_reply 7 and is_reply 8 are the same on every page; the first test expects
        // them as the badges 未回复7 and 已回复8.
        StringBuilder b = new StringBuilder("{\"un_reply_count\":7,\"is_reply_count\":8,\"data\":[");
        for (int i = 0; i < count; i++) {
            // Item i gets id first+i and content 问题 plus that id, so page(11, 2, false) gives 问题11
            // and 问题12. Item 0 has three image URLs, item 1 has one and later items have none.
            // Unreplied items get an empty reply_content and a reply time of 0; replied ones get
            // 答复 plus the id and a time 3600 s after create_time.
            b.append(i == 0 ? "" : ",").append("{\"id\":").append(first + i).append(",\"content\":\"问题").append(first + i)
                    .append("\",\"create_time\":1700000000,\"hotchat_img_url\":")
                    .append(i == 0 ? "[\"http://h/a.png\",\"http://h/b.png\",\"http://h/c.png\"]" : i == 1 ? "[\"http://h/d.png\"]" : "[]")
                    .append(",\"reply_content\":\"").append(replied ? "答复" + (first + i) : "")
                    .append("\",\"hotchat_reply_time\":").append(replied ? 1700003600 : 0).append(",\"reply_img_url\":[]}");
        }
        return json(b.append("]}").toString());
    }

    private static MinyiListActivity open(Intent intent) {
        // setup takes the activity through create, start and resume, and it is then laid out at
        // 480 by 800 so that clicks and isShown see sized views.
        MinyiListActivity a = Robolectric.buildActivity(MinyiListActivity.class, intent).setup().get();
        Screens.layout(a);
        return a;
    }

    private static Intent forArea(String area) {
        return new Intent(RuntimeEnvironment.getApplication(), MinyiListActivity.class).putExtra("area_id", area);
    }

    private static View tab(MinyiListActivity a, Class<? extends Fragment> type) {
        View[] found = new View[1];
        // The fragment may not have a view yet, so each pass lays the activity out again and scans
        // the attached fragments for one of the given type; the one-slot array lets the lambda
        // hand the view back.
        waitFor(() -> {
            Screens.layout(a);
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f)) found[0] = f.getView();
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** A tab's title and its badge's count. */
    private static String badge(ViewGroup tabs, int i) {
        // Each tab is read as a group of TextViews and hidden children are skipped, so a tab whose
        // badge shows 8 reads 已回复8.
        ViewGroup tab = (ViewGroup) tabs.getChildAt(i);
        StringBuilder b = new StringBuilder();
        for (int c = 0; c < tab.getChildCount(); c++) {
            if (tab.getChildAt(c).getVisibility() == View.VISIBLE) b.append(((TextView) tab.getChildAt(c)).getText());
        }
        return b.toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void tabsWithBadgesAndRowsOpenTheirScreens() throws Exception {
        // is_reply 1 gets replied ids 1 and 2, and anything else gets unreplied ids 11 and 12, so
        // each row's text shows which request filled it.
        Backend.on(HOTCHAT, r -> "1".equals(q(r, "is_reply")) ? page(1, 2, true) : page(11, 2, false));
        MinyiListActivity a = open(forArea("2"));
        Set<String> kinds = new HashSet<>();
        // The two tabs' first requests may arrive in either order, so the loop checks what they
        // share and collects their is_reply values in a set, which must end as exactly 0 and 1.
        for (RecordedRequest r : Arrays.asList(next(HOTCHAT), next(HOTCHAT))) {
            assertEquals("2", q(r, "area_id"));
            assertEquals("1", q(r, "page"));
            assertEquals("6", q(r, "length"));
            kinds.add(q(r, "is_reply"));
        }
        assertEquals(new HashSet<>(Arrays.asList("0", "1")), kinds);
        RecyclerView replied = tab(a, MinyiRepliedFragment.class).findViewById(R.id.rv_replied);
        // Both fragments use the same list id, so the fragment that is searched decides which list
        // is read.
        RecyclerView pending = tab(a, MinyiNoRepliedFragment.class).findViewById(R.id.rv_replied);
        View first = row(a, replied, 2, 0);
        assertEquals("问题1", text(first, R.id.tv_comment));
        assertEquals("答复1", text(first, R.id.tv_answer));
        assertEquals("查看详情", text(first, R.id.tv_comment_detail));
        ViewGroup tabs = a.findViewById(R.id.stl_minyilist);
        // The badges come from the counts in the response, so the test waits for them: tab 0 is
        // replied with 8 and tab 1 is unreplied with 7.
        waitFor(() -> "已回复8".equals(badge(tabs, 0)) && "未回复7".equals(badge(tabs, 1)));

        first.findViewById(R.id.tv_comment_detail).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(MinyiDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("id"));
        // The third image of item 1 opens the preview on all three URLs, with current item 2, its
        // index.
        first.findViewById(R.id.iv_comment_3).performClick();
        Intent preview = shadowOf(a).getNextStartedActivity();
        assertEquals(ReplyPicPreview2Activity.class.getName(), preview.getComponent().getClassName());
        assertEquals(Arrays.asList("http://h/a.png", "http://h/b.png", "http://h/c.png"), preview.getStringArrayListExtra("showlist"));
        assertEquals(2, preview.getIntExtra("currentitem", -1));
        // a row with one image, recycled for the one with three, opens that one's images from its first
        View second = row(a, replied, 2, 1);
        replied.getAdapter().bindViewHolder(replied.getChildViewHolder(second), 0);
        second.findViewById(R.id.iv_comment_1).performClick();
        preview = shadowOf(a).getNextStartedActivity();
        assertEquals(Arrays.asList("http://h/a.png", "http://h/b.png", "http://h/c.png"), preview.getStringArrayListExtra("showlist"));
        assertEquals(0, preview.getIntExtra("currentitem", -1));

        // Position 1 of the pending list is id 12, because page(11, 2, false) numbers from 11.
        View waiting = row(a, pending, 2, 1);
        assertEquals("问题12", text(waiting, R.id.tv_comment));
        assertEquals("待回复", text(waiting, R.id.tv_comment_detail));
        assertFalse(waiting.findViewById(R.id.ll_anwser).isShown());
        assertTrue(waiting.findViewById(R.id.tv_comment_detail).isClickable());   // a touch reaches the handler
        // A pending row opens the question screen rather than the detail screen, with hotchat_id
        // as a string, is_finish 0 and isMyQ false; the default of true in getBooleanExtra makes a
        // missing extra fail.
        waiting.findViewById(R.id.tv_comment_detail).performClick();
        Intent question = shadowOf(a).getNextStartedActivity();
        assertEquals(QuestionDetail2Activity.class.getName(), question.getComponent().getClassName());
        assertEquals("12", question.getStringExtra("hotchat_id"));
        assertEquals("0", question.getStringExtra("is_finish"));
        assertFalse(question.getBooleanExtra("isMyQ", true));
    }

    @Test
    public void eachTabPagesOnItsOwnAndErrorsAreToasted() throws Exception {
        // replied: a full first page, one more item, then an empty page; unreplied: a full page, then 204
        Backend.on(HOTCHAT, r -> {
            boolean rep = "1".equals(q(r, "is_reply"));
            String p = q(r, "page");
            // Page 1 is six items per tab, which matches length 6, so each tab has a full page and
            // may ask for more.
            if ("1".equals(p)) return page(rep ? 1 : 11, 6, rep);
            if (!rep) return Backend.status(204, "");
            // Replied page 2 adds id 7 alone, and every later replied page is an empty data array.
            return "2".equals(p) ? page(7, 1, true) : page(0, 0, true);
        });
        MinyiListActivity a = open(forArea("3"));
        RecyclerView replied = tab(a, MinyiRepliedFragment.class).findViewById(R.id.rv_replied);
        RecyclerView pending = tab(a, MinyiNoRepliedFragment.class).findViewById(R.id.rv_replied);
        // The test waits for both first pages to show and takes their two requests, so the next
        // request taken is the first load-more.
        row(a, replied, 6, 0);
        row(a, pending, 6, 0);
        next(HOTCHAT);
        next(HOTCHAT);

        scrollToEnd(a, replied);
        RecordedRequest more = next(HOTCHAT);
        assertEquals("1", q(more, "is_reply"));
        assertEquals("2", q(more, "page"));
        assertEquals("6", q(more, "length"));
        // There are now seven rows, the last being id 7 from page 2.
        assertEquals("问题7", text(row(a, replied, 7, 6), R.id.tv_comment));
        scrollToEnd(a, replied);
        assertEquals("3", q(next(HOTCHAT), "page"));
        waitFor(() -> "没有更多内容了".equals(ShadowToast.getTextOfLatestToast()));
        scrollToEnd(a, replied);   // no more: nothing is asked
        // takeRequest with a timeout gives null when nothing arrives within 300 ms, so a request
        // here to any path fails the test.
        assertNull(Backend.server.takeRequest(300, TimeUnit.MILLISECONDS));

        scrollToEnd(a, pending);   // the unreplied tab keeps its own page
        more = next(HOTCHAT);
        assertEquals("0", q(more, "is_reply"));
        assertEquals("2", q(more, "page"));
        // A 204 on the unreplied tab's page 2 is toasted with its own wording, which differs from
        // the replied tab's empty page.
        waitFor(() -> "没有更多内容！".equals(ShadowToast.getTextOfLatestToast()));
        Backend.on(HOTCHAT, r -> Backend.status(500, "服务器错误"));
        scrollToEnd(a, pending);
        // After the 204 the unreplied tab asks for page 2 again, so a page that brought nothing
        // does not advance its count; the 500 gets the retry toast.
        assertEquals("2", q(next(HOTCHAT), "page"));
        waitFor(() -> "加载失败,请重试!".equals(ShadowToast.getTextOfLatestToast()));

        // The list's parent is the SmartRefreshLayout; autoRefresh returns true when it starts a
        // refresh, which asks for page 1 again.
        SmartRefreshLayout refresh = (SmartRefreshLayout) replied.getParent();
        assertTrue(refresh.autoRefresh());
        assertEquals("1", q(next(HOTCHAT), "page"));
        // The same 500 during a refresh shows the network toast instead of the load-more one.
        waitFor(() -> "获取资讯失败，请检查网络环境！".equals(ShadowToast.getTextOfLatestToast()));
        Backend.on(HOTCHAT, r -> Backend.status(204, ""));
        assertTrue(refresh.autoRefresh());
        waitFor(() -> "没有资讯!".equals(ShadowToast.getTextOfLatestToast()));
        Backend.on(HOTCHAT, r -> Backend.status(401, "登陆过期"));
        assertTrue(refresh.autoRefresh());
        // A 401 finishes the activity, and the next started screen is login.
        waitFor(a::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Opened without an area_id extra, the screen toasts 读取错误！.
        open(new Intent(RuntimeEnvironment.getApplication(), MinyiListActivity.class));
        assertTrue(ShadowToast.showedToast("读取错误！"));
    }
}
