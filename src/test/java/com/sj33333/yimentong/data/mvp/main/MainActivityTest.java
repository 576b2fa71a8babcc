/*
 * Exercises the dashboard. MainActivity sends the stored token and area id to the Count endpoint
 * and fills four cards in rv_main from the news, notice, hotchat and member arrays. It also checks
 * for updates through checkUpdate on every start. setUp stores the login from SplashActivityTest,
 * then registers a no-update answer and the COUNTS answer, which individual tests replace. Count
 * failures are toasted from the server's message or a fixed text, a 401 clears the token and
 * returns to login, and back must be pressed twice within two seconds to exit.
 */
package com.sj33333.yimentong.data.mvp.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sj33333.yimentong.data.Backend;
import com.sj33333.yimentong.data.R;
import com.sj33333.yimentong.data.Session;
import com.sj33333.yimentong.data.mvp.SplashActivityTest;
import com.sj33333.yimentong.data.mvp.login.LoginActivity;
import com.sj33333.yimentong.data.mvp.statistics.StatisticsActivity;
import com.sj33333.yimentong.data.mvp.usercenter.UserCenterActivity;
import com.sj33333.yimentong.data.util.UtilKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String COUNT = "/index.php/dcenter/Count";
    private static final String UPDATE = "/Api/Public/checkUpdate";
    /**
     * Each array holds one object, and the values 1 to 12 are all distinct, so every card field
     * can be traced to its source. The first three cards use today, yesterday and count; member
     * uses count, reg_count and auth_count. Only hotchat carries un_reply.
     */
    private static final String COUNTS = "{\"news\":[{\"today\":\"1\",\"yesterday\":\"2\",\"count\":3}],"
            + "\"notice\":[{\"today\":\"4\",\"yesterday\":\"5\",\"count\":6}],"
            + "\"hotchat\":[{\"today\":\"7\",\"yesterday\":\"8\",\"count\":9,\"un_reply\":\"2\"}],"
            + "\"member\":[{\"count\":10,\"reg_count\":\"11\",\"auth_count\":\"12\"}]}";
    private SharedPreferences config;

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        config = SplashActivityTest.storeLogin();
        UtilKt.getUser(RuntimeEnvironment.getApplication());
        // A test that calls Backend.on for the same path replaces these default answers.
        Backend.on(UPDATE, r -> Backend.json("{\"status\":\"0\",\"info\":\"当前已是最新版本\"}"));
        Backend.on(COUNT, r -> Backend.json(COUNTS));
    }

    /** Every start checks for updates: let that end inside its own test (Session.X_INFO is shared). */
    @After
    public void settle() {
        // Either outcome of the update check ends the wait: the up-to-date toast or the download
        // dialog.
        Backend.waitFor(() -> ShadowToast.showedToast("当前已是最新版本") || ShadowAlertDialog.getLatestAlertDialog() != null);
    }

    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    private static void toasts(String text) {
        Backend.waitFor(() -> ShadowToast.showedToast(text));
    }

    @Test
    public void loadsFourCardsAndOpensTheirScreens() throws Exception {
        MainActivity main = launch();
        RecyclerView list = main.findViewById(R.id.rv_main);
        // The adapter is only set once the count answer has been handled.
        Backend.waitFor(() -> list.getAdapter() != null);
        // The count request must carry as headers the token "tok2" and area "2" that storeLogin
        // wrote.
        RecordedRequest count = Backend.next(COUNT);
        assertEquals("tok2", count.getHeader("X-Token"));
        assertEquals("2", count.getHeader("X-Area-Id"));
        assertEquals("城东区", ((TextView) main.findViewById(R.id.tv_location)).getText().toString());

        // RecyclerView creates its rows only during layout. A 480 by 5000 box is tall enough for
        // all four cards to be laid out at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 5000);
        assertEquals(4, list.getChildCount());
        String[][] cards = {{"资讯", "1", "2", "3"}, {"通知公告", "4", "5", "6"}, {"民意汇聚", "7", "8", "9"},
                {"用户统计", "10", "11", "12"}};
        for (int i = 0; i < 4; i++) {
            View card = list.getChildAt(i);
            assertEquals(cards[i][0], text(card, R.id.tv_news));
            assertEquals(cards[i][1], text(card, R.id.tv_todaypublishedtext));
            assertEquals(cards[i][2], text(card, R.id.tv_yesterdaypublishedtext));
            assertEquals(cards[i][3], text(card, R.id.tv_totalpublished));
            // Only the third card, built from hotchat, shows the not-replied count, which here is
            // its un_reply of "2".
            assertEquals(i == 2, card.findViewById(R.id.tv_notReplied).getVisibility() == View.VISIBLE);
        }
        assertEquals("2", text(list.getChildAt(2), R.id.tv_notReplied));
        Backend.waitFor(() -> ShadowToast.showedToast("当前已是最新版本"));

        list.getChildAt(2).findViewById(R.id.cl_item).performClick();
        Intent stats = shadowOf(main).getNextStartedActivity();
        assertEquals(StatisticsActivity.class.getName(), stats.getComponent().getClassName());
        // The third card, at index 2, opens StatisticsActivity with type 3, one more than its
        // index.
        assertEquals(3, stats.getIntExtra("type", 0));
        TextView centre = main.findViewById(R.id.tv_headerright);
        assertEquals("个人中心", centre.getText().toString());
        centre.performClick();
        assertEquals(UserCenterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void updateCheckOffersTheDownload() throws Exception {
        // the dashboard's counts come back before the update check
        Backend.on(UPDATE, r -> Backend.json("{\"status\":\"1\",\"info\":\"1.2版\",\"downurls\":\"http://dl.example/a.apk\"}")
                .setHeadersDelay(300, TimeUnit.MILLISECONDS));
        MainActivity main = launch();
        Backend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        RecordedRequest check = Backend.next(UPDATE);
        // The check sends the sj_key string as appkey and 2 as versionCode in the query.
        assertEquals(main.getString(R.string.sj_key), check.getRequestUrl().queryParameter("appkey"));
        assertEquals("2", check.getRequestUrl().queryParameter("versionCode"));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("1.2版", shadowOf(dialog).getMessage().toString());
        // Confirming the dialog must open the download URL with ACTION_VIEW. Idling the main
        // looper runs the work queued by the click before the intent is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://dl.example/a.apk", download.getDataString());
    }

    @Test
    public void expiredLoginReturnsToLogin() {
        Backend.on(COUNT, r -> Backend.status(401, "登录已过期"));
        MainActivity main = launch();
        // A 401 on the count request must toast, clear the token and send the user back to login
        // with jump "1", finishing the dashboard.
        Backend.waitFor(main::isFinishing);
        assertTrue(ShadowToast.showedToast("登陆过期!"));
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("1", login.getStringExtra("jump"));
        // The null default proves the token is overwritten with an empty string, not removed.
        assertEquals("", config.getString("token", null));
    }

    @Test
    public void failedLoadsToastWhatTheServerSays() {
        // A 204 with a message still toasts a fixed empty-data text, not the server's words.
        Backend.on(COUNT, r -> Backend.status(204, "暂无数据"));
        MainActivity main = launch();
        toasts("暂无内容");
        // Waiting for both toasts ends the first start's requests before the count handler
        // changes.
        toasts("当前已是最新版本");
        SmartRefreshLayout refresh = main.findViewById(R.id.srl_main);
        // A 500 with a message toasts that message and leaves it in Session.X_INFO. A bare 500
        // falls back to the fixed failure text. Neither case closes the screen.
        Backend.on(COUNT, r -> Backend.status(500, "服务器繁忙"));
        refresh.autoRefresh();
        toasts("服务器繁忙");
        assertEquals("服务器繁忙", Session.X_INFO);
        Backend.on(COUNT, r -> new MockResponse().setResponseCode(500));
        refresh.autoRefresh();
        toasts("加载失败,请刷新！");
        assertFalse(main.isFinishing());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = launch();
        Backend.waitFor(() -> ((RecyclerView) main.findViewById(R.id.rv_main)).getAdapter() != null);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Moving the last press 2500 ms into the past puts the next press outside the two-second
        // window, so that press only toasts again. The press right after falls inside the window
        // and finishes the screen without starting another.
        main.setMExitTime(System.currentTimeMillis() - 2500);
        int toasts = ShadowToast.shownToastCount();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
