/*
 * Tests MinyiDetailActivity, which requests Hotchat/<id> using the intent's "id", with the stored
 * token and area id as headers. It lists the returned question and answers in rv_detail. Each row
 * shows its content, its create_time formatted to the minute, a role badge and up to three image
 * slots. Clicking a slot opens ReplyPicPreview2Activity with that row's image list and the clicked
 * index. Error statuses are toasted, and a 401 clears the token and returns to login.
 */
package com.sj33333.yimentong.data.mvp.minyidetail;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sj33333.yimentong.data.Backend;
import com.sj33333.yimentong.data.R;
import com.sj33333.yimentong.data.mvp.login.LoginActivity;
import com.sj33333.yimentong.data.mvp.web.ReplyPicPreview2Activity;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MinyiDetailActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        // Token tk9 and area 2 are the values later expected in the request headers.
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("token", "tk9").putString("area_id", "2").commit();
    }

    private MinyiDetailActivity open(String id) {
        return Robolectric.buildActivity(MinyiDetailActivity.class,
                new Intent(app, MinyiDetailActivity.class).putExtra("id", id)).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheQuestionAndAnswersWithRolesTimesAndImages() throws Exception {
        Backend.on("/index.php/dcenter/Hotchat/4", req -> Backend.json("["
                + "{\"role\":1,\"content\":\"公园健身器材损坏。\",\"create_time\":1718000000,"
                + "\"img_url\":[\"http://img/h1.png\",\"http://img/h2.png\",\"http://img/h3.png\"]},"
                + "{\"role\":2,\"content\":\"已更换新器材。\",\"create_time\":1718090000,\"img_url\":[]}]"));
        MinyiDetailActivity a = open("4");
        RecyclerView list = a.findViewById(R.id.rv_detail);
        Backend.waitFor(() -> list.getAdapter() != null);
        // takeRequest waits up to one second and returns null if nothing has arrived.
        RecordedRequest asked = Backend.server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("/index.php/dcenter/Hotchat/4", asked.getPath());
        assertEquals("tk9", asked.getHeader("X-Token"));
        assertEquals("2", asked.getHeader("X-Area-Id"));

        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        // Two entries give two rows once the list has a 480 by 2000 box to lay them out in.
        assertEquals(2, list.getChildCount());
        View question = list.getChildAt(0), answer = list.getChildAt(1);
        // create_time is in seconds, so the expected text multiplies it by 1000 for Date. For
        // example, 1718000000 becomes 1718000000000 ms, formatted to the minute.
        SimpleDateFormat minute = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINESE);
        assertEquals("公园健身器材损坏。", text(question, R.id.tv_comment_qt_content));
        assertEquals(minute.format(new Date(1718000000000L)), text(question, R.id.tv_question_time));
        assertEquals("已更换新器材。", text(answer, R.id.tv_comment_qt_content));
        assertEquals(minute.format(new Date(1718090000000L)), text(answer, R.id.tv_question_time));
        // Role 1 rows get the comment_oval_bg badge and role 2 rows get answer_oval_bg, checked
        // through the background drawable's source resource.
        assertEquals(R.drawable.comment_oval_bg,
                shadowOf(question.findViewById(R.id.iv_role).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.answer_oval_bg,
                shadowOf(answer.findViewById(R.id.iv_role).getBackground()).getCreatedFromResId());
        // The photo area shows only for rows with images; an empty img_url hides it with GONE.
        assertEquals(View.VISIBLE, question.findViewById(R.id.ll_quest_photo_area).getVisibility());
        assertEquals(View.GONE, answer.findViewById(R.id.ll_quest_photo_area).getVisibility());
        // view_last is visible on the first row and not on the last.
        assertEquals(View.VISIBLE, question.findViewById(R.id.view_last).getVisibility());
        assertTrue(answer.findViewById(R.id.view_last).getVisibility() != View.VISIBLE);

        // The third slot gives currentitem 2, the zero-based index of the clicked image, together
        // with all three URLs.
        question.findViewById(R.id.iv_comment_qt_three).performClick();
        Intent preview = shadowOf(a).getNextStartedActivity();
        assertEquals(ReplyPicPreview2Activity.class.getName(), preview.getComponent().getClassName());
        assertEquals(Arrays.asList("http://img/h1.png", "http://img/h2.png", "http://img/h3.png"),
                preview.getStringArrayListExtra("showlist"));
        assertEquals(2, preview.getIntExtra("currentitem", -1));
    }

    @Test
    public void aRecycledRowShowsAndOpensOnlyItsOwnImages() {
        Backend.on("/index.php/dcenter/Hotchat/5", req -> Backend.json("["
                + "{\"role\":1,\"content\":\"一\",\"create_time\":1718000000,\"img_url\":[\"http://img/a.png\"]},"
                + "{\"role\":2,\"content\":\"三\",\"create_time\":1718000000,\"img_url\":[\"http://img/b.png\",\"http://img/c.png\",\"http://img/d.png\"]},"
                + "{\"role\":1,\"content\":\"二\",\"create_time\":1718000000,\"img_url\":[\"http://img/e.png\",\"http://img/f.png\"]}]"));
        MinyiDetailActivity a = open("5");
        RecyclerView list = a.findViewById(R.id.rv_detail);
        Backend.waitFor(() -> list.getAdapter() != null);
        RecyclerView.Adapter adapter = list.getAdapter();
        // One holder bound to different positions stands in for a recycled row, so anything left
        // from an earlier binding would show up.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 2);   // one image, then two
        // After binding position 0 (one image) and then position 2 (two images), the first slot
        // must open only position 2's two URLs, at index 0.
        row.itemView.findViewById(R.id.iv_comment_qt_one).performClick();
        Intent preview = shadowOf(a).getNextStartedActivity();
        assertEquals(Arrays.asList("http://img/e.png", "http://img/f.png"), preview.getStringArrayListExtra("showlist"));
        assertEquals(0, preview.getIntExtra("currentitem", -1));
        // Going from three images to one must turn slots two and three INVISIBLE rather than leave
        // the earlier pictures showing.
        adapter.bindViewHolder(row, 1);
        adapter.bindViewHolder(row, 0);   // three images, then one
        assertEquals(View.INVISIBLE, row.itemView.findViewById(R.id.iv_comment_qt_two).getVisibility());
        assertEquals(View.INVISIBLE, row.itemView.findViewById(R.id.iv_comment_qt_three).getVisibility());
    }

    @Test
    public void aScreenStoppedWhileLoadingShowsTheDetailWhenBack() {
        Backend.on("/index.php/dcenter/Hotchat/6", req -> Backend.json("[{\"role\":1,\"content\":\"一\","
                + "\"create_time\":1718000000,\"img_url\":[]}]").setBodyDelay(500, TimeUnit.MILLISECONDS));
        ActivityController<MinyiDetailActivity> screen = Robolectric.buildActivity(MinyiDetailActivity.class,
                new Intent(app, MinyiDetailActivity.class).putExtra("id", "6")).setup();
        screen.pause().stop().restart().start().resume();
        RecyclerView list = screen.get().findViewById(R.id.rv_detail);
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void errorsAreToastedAndAnExpiredLoginReturnsToLogin() {
        // Three ids give three outcomes: a 404 toasts the server's message, a 204 toasts a fixed
        // empty-data text, and a 401 ends on the login screen.
        Backend.on("/index.php/dcenter/Hotchat/98", req -> Backend.status(404, "话题不存在"));
        Backend.on("/index.php/dcenter/Hotchat/99", req -> Backend.status(204, "暂无数据"));
        Backend.on("/index.php/dcenter/Hotchat/4", req -> Backend.status(401, "登录已过期"));

        open("98");
        Backend.waitFor(() -> "话题不存在".equals(ShadowToast.getTextOfLatestToast()));
        open("99");
        Backend.waitFor(() -> "暂无内容！".equals(ShadowToast.getTextOfLatestToast()));

        MinyiDetailActivity a = open("4");
        Backend.waitFor(() -> "登录过期".equals(ShadowToast.getTextOfLatestToast()));
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("1", login.getStringExtra("jump"));
        // The token is overwritten with an empty string; the null default would show if it had
        // been removed.
        assertEquals("", app.getSharedPreferences("config", Context.MODE_PRIVATE).getString("token", null));
        assertTrue(a.isFinishing());
    }
}
