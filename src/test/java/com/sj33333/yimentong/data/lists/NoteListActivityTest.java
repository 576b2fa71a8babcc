/*
 * Robolectric tests for the notice list screen, which loads area 3's notices from the News path
 * with model notice, filtered by a category from the getNoticeCat path and by a keyword. choose
 * opens the category dialog, reads its four rows with the checked one starred, and clicks one row;
 * label reads the text that shows the chosen category. The tests cover the category and keyword
 * filters, opening rows by type, paging with its failures, and a refresh that overlaps a
 * load-more.
 */
package com.sj33333.yimentong.data.lists;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sj33333.yimentong.data.Backend;
import com.sj33333.yimentong.data.R;
import com.sj33333.yimentong.data.mvp.notelist.NoteListActivity;
import com.sj33333.yimentong.data.mvp.web.PictureSets2Activity;
import com.sj33333.yimentong.data.mvp.web.Web2Activity;
import com.sj33333.yimentong.data.mvp.web.X5FileReaderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import static com.sj33333.yimentong.data.Backend.json;
import static com.sj33333.yimentong.data.Backend.waitFor;
import static com.sj33333.yimentong.data.lists.Screens.items;
import static com.sj33333.yimentong.data.Backend.next;
import static com.sj33333.yimentong.data.lists.Screens.q;
import static com.sj33333.yimentong.data.lists.Screens.row;
import static com.sj33333.yimentong.data.lists.Screens.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoteListActivityTest {
    private static final String NEWS = "/index.php/dcenter/News";
    /**
     * Categories come from this path, and the dialog lists them after a 全部 row.
     */
    private static final String CATS = "/index.php/dcenter/News/index/getNoticeCat";

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        Screens.login();
    }

    private NoteListActivity open() {
        return Robolectric.buildActivity(NoteListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoteListActivity.class).putExtra("area_id", "3")).setup().get();
    }

    private static String label(NoteListActivity a) {
        return ((TextView) a.findViewById(R.id.tv_sorttext)).getText().toString();
    }

    /** Opens the category dialog and picks row i; gives the rows' texts, the checked one marked. */
    private static String choose(NoteListActivity a, int i) {
        a.findViewById(R.id.rl_notesort).performClick();
        // The dialog appears only after the click is handled, so the test waits for the latest
        // dialog to be showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        RecyclerView list = d.findViewById(R.id.rv_choose);
        StringBuilder rows = new StringBuilder();
        // There are four rows: 全部 followed by the three categories served in the first test.
        for (int r = 0; r < 4; r++) {
            // Rows are found and laid out through the dialog's own decor view, because the list
            // lives in the dialog window and not in the activity.
            View v = row(d.getWindow().getDecorView(), list, 4, r);
            rows.append(((RadioButton) v.findViewById(R.id.rb_choose)).isChecked() ? "*" : "")
                    .append(((TextView) v.findViewById(R.id.tv_programmename)).getText()).append(' ');
        }
        row(d.getWindow().getDecorView(), list, 4, i).performClick();
        // The texts are read before the click, so they show which row was checked before this
        // choice.
        return rows.toString().trim();
    }

    @Test
    public void categoriesKeywordLabelAndRowsOpenByType() throws Exception {
        Backend.on(CATS, r -> json("[{\"id\":1,\"name\":\"政务公告\"},{\"id\":2,\"name\":\"便民通知\"},{\"id\":3,\"name\":\"招聘信息\"}]"));
        // Category 2 gets a 204; every other request gets three items of type_id 4, 2 and 1.
        Backend.on(NEWS, r -> "2".equals(q(r, "notice_cat_id")) ? Backend.status(204, "") : json(items(1, 3, 4, 2, 1)));
        NoteListActivity a = open();
        RecordedRequest first = next(NEWS);
        assertEquals("notice", q(first, "model"));
        assertEquals("3", q(first, "area_id"));
        // The first load sends the category and keyword parameters with empty values.
        assertEquals("", q(first, "notice_cat_id"));
        assertEquals("", q(first, "keywords"));
        assertEquals("1", q(first, "page"));
        assertEquals("14", q(first, "length"));
        RecyclerView list = a.findViewById(R.id.rv_noteList);
        row(a, list, 3, 0);
        assertEquals("全部", label(a));

        // a category whose load fails leaves the label as it was
        assertEquals("*全部 政务公告 便民通知 招聘信息", choose(a, 2));
        assertEquals("2", q(next(NEWS), "notice_cat_id"));
        waitFor(() -> "暂无内容".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("全部", label(a));
        // The check mark moves to 便民通知 even though its load failed, while the label stays 全部.
        assertEquals("全部 政务公告 *便民通知 招聘信息", choose(a, 1));
        assertEquals("1", q(next(NEWS), "notice_cat_id"));
        // A load that succeeds sets the label to the chosen category's name.
        waitFor(() -> "政务公告".equals(label(a)));
        choose(a, 0);   // 全部 clears the category
        assertEquals("", q(next(NEWS), "notice_cat_id"));
        waitFor(() -> "全部".equals(label(a)));

        View search = a.findViewById(R.id.ll_notesearch);
        // A raw ACTION_DOWN is sent instead of performClick, because the keyword dialog opens on
        // touch.
        search.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_dialog)).setText("消防");
        // Confirming loads again with keywords 消防 and also copies the word into et_keyword.
        edit.findViewById(R.id.dialog_rl_confirm).performClick();
        assertEquals("消防", q(next(NEWS), "keywords"));
        assertEquals("消防", ((TextView) a.findViewById(R.id.et_keyword)).getText().toString());
        search.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The same dialog object is read again after the second touch and still holds the last
        // keyword, so the activity reuses it.
        assertEquals("消防", ((EditText) edit.findViewById(R.id.et_dialog)).getText().toString());
        edit.findViewById(R.id.dialog_rl_cancel).performClick();
        assertTrue(!edit.isShowing());

        // Types 4, 2 and 1 open the file reader with id, the picture set with news_id, and the web
        // screen with type 1 and news_id.
        row(a, list, 3, 0).performClick();
        Intent pdf = shadowOf(a).getNextStartedActivity();
        assertEquals(X5FileReaderActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("1", pdf.getStringExtra("id"));
        assertEquals("标题1", pdf.getStringExtra("title"));
        row(a, list, 3, 1).performClick();
        Intent pics = shadowOf(a).getNextStartedActivity();
        assertEquals(PictureSets2Activity.class.getName(), pics.getComponent().getClassName());
        assertEquals("2", pics.getStringExtra("news_id"));
        row(a, list, 3, 2).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(Web2Activity.class.getName(), web.getComponent().getClassName());
        assertEquals("1", web.getStringExtra("type"));
        assertEquals("3", web.getStringExtra("news_id"));
    }

    @Test
    public void pagingAndFailures() throws Exception {
        // The category list and the first page both fail from the start.
        Backend.on(CATS, r -> Backend.status(500, "分类服务维护中"));
        Backend.on(NEWS, r -> Backend.status(204, ""));
        NoteListActivity a = open();
        // the first load fails quietly but for its own word; a failed category load says so
        waitFor(() -> ShadowToast.showedToast("分类获取失败，请退出重试！") && ShadowToast.showedToast("暂无相关内容!"));
        assertEquals("全部", label(a));

        // Page 1 now has 14 items, page 2 adds two more, and later pages get a 204.
        Backend.on(NEWS, r -> "1".equals(q(r, "page")) ? json(items(1, 14)) : "2".equals(q(r, "page")) ? json(items(15, 2))
                : Backend.status(204, ""));
        SmartRefreshLayout refresh = a.findViewById(R.id.srl_notelist);
        RecyclerView list = a.findViewById(R.id.rv_noteList);
        // This takes the first load's request, which got the earlier 204, before the refresh sends
        // a new page 1.
        assertEquals("1", q(next(NEWS), "page"));
        assertTrue(refresh.autoRefresh());
        assertEquals("1", q(next(NEWS), "page"));
        row(a, list, 14, 0);
        scrollToEnd(a, list);
        assertEquals("2", q(next(NEWS), "page"));
        assertEquals("标题16", ((TextView) row(a, list, 16, 15).findViewById(R.id.tv_notelist_title)).getText().toString());
        scrollToEnd(a, list);
        assertEquals("3", q(next(NEWS), "page"));
        waitFor(() -> "没有更多内容！".equals(ShadowToast.getTextOfLatestToast()));
        Backend.on(NEWS, r -> Backend.status(500, "服务器错误"));
        scrollToEnd(a, list);
        // The retry after the 204 asks for page 3 again, so a page without items does not advance
        // the count.
        assertEquals("3", q(next(NEWS), "page"));
        waitFor(() -> "加载失败,请重试!".equals(ShadowToast.getTextOfLatestToast()));

        // a refresh restarts at page 1; an empty answer replaces the list and says so
        Backend.on(NEWS, r -> json("[]"));
        assertTrue(refresh.autoRefresh());
        assertEquals("1", q(next(NEWS), "page"));
        waitFor(() -> "暂无相关内容!".equals(ShadowToast.getTextOfLatestToast()));
        // The refresh's empty array leaves the adapter with no rows.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void refreshEndsWhenALoadMoreBeforeItEndsFirst() throws Exception {
        // Page 2 answers at once while every other page waits 300 ms, so a refresh sent after the
        // load-more comes back after it.
        Backend.on(NEWS, r -> "2".equals(q(r, "page")) ? json(items(15, 2)) : json(items(1, 14)).setBodyDelay(300, TimeUnit.MILLISECONDS));
        NoteListActivity a = open();
        SmartRefreshLayout refresh = a.findViewById(R.id.srl_notelist);
        RecyclerView list = a.findViewById(R.id.rv_noteList);
        row(a, list, 14, 0);
        scrollToEnd(a, list);
        // The refresh starts while page 2 is still out.
        assertTrue(refresh.autoRefresh());
        row(a, list, 16, 15);   // page 2 comes back while the refresh is still out
        // The refresh's page 1 then replaces the 16 rows with 14.
        waitFor(() -> list.getAdapter().getItemCount() == 14);
        // The second autoRefresh returns true, which shows that the layout is no longer
        // refreshing.
        assertTrue(refresh.autoRefresh());
    }
}
