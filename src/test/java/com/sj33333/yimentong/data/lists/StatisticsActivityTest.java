/*
 * Robolectric tests for the statistics screen, whose intent extra type 1 to 4 picks the model
 * news, notice, hotchat or member for requests to the Count path. The sort buttons and the
 * header's right-hand view send the request again with an order value, and a row opens the
 * matching list screen for its area. EAST and WEST are two area rows that the server may return in
 * either order. The tests check titles, each type's orders, the private makePostData through
 * reflection, and the toasts and login expiry.
 */
package com.sj33333.yimentong.data.lists;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sj33333.yimentong.data.Backend;
import com.sj33333.yimentong.data.NetWork.PostData;
import com.sj33333.yimentong.data.R;
import com.sj33333.yimentong.data.mvp.login.LoginActivity;
import com.sj33333.yimentong.data.mvp.minyilist.MinyiListActivity;
import com.sj33333.yimentong.data.mvp.newsList.NewsListActivity;
import com.sj33333.yimentong.data.mvp.notelist.NoteListActivity;
import com.sj33333.yimentong.data.mvp.statistics.StatisticsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

import static com.sj33333.yimentong.data.Backend.json;
import static com.sj33333.yimentong.data.Backend.waitFor;
import static com.sj33333.yimentong.data.Backend.next;
import static com.sj33333.yimentong.data.lists.Screens.q;
import static com.sj33333.yimentong.data.lists.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StatisticsActivityTest {
    private static final String COUNT = "/index.php/dcenter/Count";
    private static final String EAST = "{\"area_id\":\"2\",\"area_name\":\"城东区\",\"today\":\"3\",\"yesterday\":\"1\","
            + "\"count\":9,\"un_reply\":\"2\",\"create_time\":1700000000}";
    private static final String WEST = "{\"area_id\":\"3\",\"area_name\":\"城西区\",\"today\":\"5\",\"yesterday\":\"0\","
            + "\"count\":4,\"un_reply\":\"0\",\"create_time\":1700000000}";
    /**
     * EAST before WEST is the default order, area_id ascending.
     */
    private static final String ROWS = "[" + EAST + "," + WEST + "]";

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        Screens.login();
    }

    private StatisticsActivity open(int type) {
        return Robolectric.buildActivity(StatisticsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StatisticsActivity.class).putExtra("type", type)).setup().get();
    }

    private static String text(android.view.View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void newsStatisticsListSortRefreshAndOpenArea() throws Exception {
        // the server sorts by the order it is sent: today desc puts 城西区 first
        Backend.on(COUNT, r -> json("today desc".equals(q(r, "order")) ? "[" + WEST + "," + EAST + "]" : ROWS));
        StatisticsActivity a = open(1);
        RecyclerView list = a.findViewById(R.id.rv_newsstatistics);
        assertEquals("资讯发布情况统计", ((TextView) a.findViewById(R.id.tv_headertitle)).getText().toString());
        RecordedRequest first = next(COUNT);
        assertEquals("news", q(first, "model"));
        assertEquals("area_id asc", q(first, "order"));
        // The token stored by Screens.login is sent as the X-Token header.
        assertEquals("tk", first.getHeader("X-Token"));
        assertEquals("城东区", text(row(a, list, 2, 0), R.id.tv_locationname));
        // count arrives as a number and is shown as 9.
        assertEquals("9", text(row(a, list, 2, 0), R.id.tv_totalnumber));

        a.findViewById(R.id.rb_todnumber).performClick();
        assertEquals("today desc", q(next(COUNT), "order"));
        waitFor(() -> "城西区".equals(text(row(a, list, 2, 0), R.id.tv_locationname)));

        a.findViewById(R.id.tv_headerright).performClick();   // 刷新 keeps the chosen order
        // The list is emptied at once, before the new answer arrives.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("today desc", q(next(COUNT), "order"));
        // After today desc, row 1 is 城东区, so its list opens with area_id 2.
        row(a, list, 2, 1).findViewById(R.id.ll_statisticsitem).performClick();
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals(NewsListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2", opened.getStringExtra("area_id"));
    }

    @Test
    public void eachTypeSendsItsSortCodesAndOpensItsList() throws Exception {
        Backend.on(COUNT, r -> json(ROWS));
        // Index t holds the model, the title, the expected button orders and the target list for
        // type t+1; in orders, null means that button is hidden.
        String[] models = {"news", "notice", "hotchat", "member"};
        String[] titles = {"资讯发布情况统计", "公告发布情况统计", "民意汇聚情况统计", "用户情况统计"};
        // per type: orders sent by 今日/昨日/总量/最近 buttons (null: button hidden)
        String[][] orders = {
                {"today desc", "yesterday desc", "count desc", "create_time desc"},
                {"today desc", "yesterday desc", "count desc", "create_time desc"},
                {"today desc", "count desc", "un_reply desc", "create_time desc"},
                {"reg_count asc", "auth_count asc", "count asc", null}};
        Class<?>[] targets = {NewsListActivity.class, NoteListActivity.class, MinyiListActivity.class, null};
        int[] buttons = {R.id.rb_todnumber, R.id.rb_yesnumber, R.id.rb_totalnumber, R.id.rb_recentnumber};
        // makePostData(code, type) is private, so the test reaches it through reflection.
        Method make = StatisticsActivity.class.getDeclaredMethod("makePostData", int.class, int.class);
        make.setAccessible(true);
        for (int t = 0; t < 4; t++) {
            // Each type gets a new activity, and its first request always uses area_id asc.
            StatisticsActivity a = open(t + 1);
            assertEquals(titles[t], ((TextView) a.findViewById(R.id.tv_headertitle)).getText().toString());
            RecordedRequest first = next(COUNT);
            assertEquals(models[t], q(first, "model"));
            assertEquals("area_id asc", q(first, "order"));
            for (int b = 0; b < 4; b++) {
                // For member the 最近 button must not be shown, so nothing is clicked.
                if (orders[t][b] == null) {
                    assertFalse(a.findViewById(buttons[b]).isShown());
                    continue;
                }
                a.findViewById(buttons[b]).performClick();
                RecordedRequest r = next(COUNT);
                assertEquals(models[t], q(r, "model"));
                assertEquals(orders[t][b], q(r, "order"));
            }
            // code -1, the default order: the model alone
            Map<?, ?> plain = ((PostData) make.invoke(a, -1, t + 1)).getMap();
            assertEquals(1, plain.size());
            assertEquals(models[t], plain.get("model"));

            // ROWS is always served, so row 0 is 城东区 (area 2); member rows start nothing, and
            // getNextStartedActivity gives null.
            row(a, a.findViewById(R.id.rv_newsstatistics), 2, 0).findViewById(R.id.ll_statisticsitem).performClick();
            Intent opened = shadowOf(a).getNextStartedActivity();
            if (targets[t] == null) {
                assertNull(opened);
            } else {
                assertEquals(targets[t].getName(), opened.getComponent().getClassName());
                assertEquals("2", opened.getStringExtra("area_id"));
            }
        }
    }

    @Test
    public void errorsToastAndExpiredLoginReturnsToLogin() throws Exception {
        Backend.on(COUNT, r -> Backend.status(204, ""));
        // Type 2 is notice, and a 204 toasts 暂无内容.
        StatisticsActivity a = open(2);
        waitFor(() -> "暂无内容".equals(ShadowToast.getTextOfLatestToast()));

        Backend.on(COUNT, r -> Backend.status(500, "统计服务维护中"));
        a.findViewById(R.id.tv_headerright).performClick();
        // A 500 toasts the body text as it was sent.
        waitFor(() -> "统计服务维护中".equals(ShadowToast.getTextOfLatestToast()));

        Backend.on(COUNT, r -> Backend.status(401, "登陆过期"));
        a.findViewById(R.id.rb_totalnumber).performClick();
        waitFor(a::isFinishing);
        assertEquals("登陆过期", ShadowToast.getTextOfLatestToast());
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Login is started with jump 1, and the stored token is replaced by an empty string.
        assertEquals("1", login.getStringExtra("jump"));
        assertEquals("", a.getSharedPreferences("config", 0).getString("token", null));
        assertTrue(a.isFinishing());
    }
}
