/*
 * Drives the user centre screen under Robolectric against a stubbed backend, with a saved login in
 * place before each activity is built. Helpers read header text, find the fragment that is not
 * hidden, and fill and submit the change-password form while counting toasts. The tests cover the
 * profile fields and the logout prompt, a password change that clears the token and returns to
 * login, local field checks and a server error, the loading dialog closing when the screen stops
 * mid-request, and back navigation from the form to the centre and out.
 */
package com.sj33333.yimentong.data.mvp.usercenter;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.sj33333.yimentong.data.Backend;
import com.sj33333.yimentong.data.R;
import com.sj33333.yimentong.data.mvp.SplashActivityTest;
import com.sj33333.yimentong.data.mvp.login.LoginActivity;
import com.sj33333.yimentong.data.util.UtilKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {
    /**
     * Path the change-password form posts to; each test that submits the form registers its
     * response here.
     */
    private static final String USER = "/index.php/dcenter/User";
    private SharedPreferences config;
    private ActivityController<UserCenterActivity> controller;
    private UserCenterActivity centre;

    /**
     * The backend is reset first so no response registered by an earlier test carries over; the
     * stored login supplies the token "tok2" that later assertions check.
     */
    @Before
    public void setUp() throws Exception {
        Backend.reset();
        config = SplashActivityTest.storeLogin();
        UtilKt.getUser(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(UserCenterActivity.class).setup();
        centre = controller.get();
    }

    private String text(int id) {
        return ((TextView) centre.findViewById(id)).getText().toString();
    }

    /**
     * The page on screen is the first fragment in the manager's list that is not hidden, because
     * going back hides the form; the result is null when there are no fragments or all are hidden.
     */
    private Fragment shown() {
        for (Fragment f : centre.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) return f;
        }
        return null;
    }

    /**
     * Fragment changes posted by a click run only when the main looper is idled, so callers idle
     * before checking shown().
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void openChangePassword() {
        centre.findViewById(R.id.rl_changepassword).performClick();
        idle();
        assertTrue(shown() instanceof ChangePasswrodFragment);
        assertEquals("修改密码", text(R.id.tv_headertitle));
    }

    /** Fills the three fields, presses confirm and returns the toast it gives, or null. */
    private String change(String old, String first, String second) {
        Fragment form = shown();
        ((EditText) form.getView().findViewById(R.id.et_oldpassword)).setText(old);
        ((EditText) form.getView().findViewById(R.id.et_newpassword_first)).setText(first);
        ((EditText) form.getView().findViewById(R.id.et_newpassword_second)).setText(second);
        // Counting toasts first separates a new toast from an old one. If the count is 1 after a
        // rejected form, a valid form that shows no toast still leaves 1, so null is returned
        // instead of the stale message.
        int toasts = ShadowToast.shownToastCount();
        form.getView().findViewById(R.id.tv_commit).performClick();
        return ShadowToast.shownToastCount() > toasts ? ShadowToast.getTextOfLatestToast() : null;
    }

    /**
     * Fails if the latest dialog is not showing, so a missing prompt becomes an assertion failure
     * instead of a click on a closed dialog.
     */
    private void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_rl_confirm).performClick();
    }

    @Test
    public void showsUserAndLogsOutAfterConfirming() {
        assertEquals("个人中心", text(R.id.tv_headertitle));
        assertEquals("城东数据员", text(R.id.tv_username));
        assertEquals("chengdong", text(R.id.tv_account));
        assertEquals("区级管理员", text(R.id.tv_permission));

        // Cancelling the first prompt must leave the token untouched. Only the confirmed second
        // prompt empties token and nickname and opens login with jump "1".
        centre.findViewById(R.id.tv_loginout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否退出登陆", ((TextView) dialog.findViewById(R.id.dialog_tv_message)).getText().toString());
        dialog.findViewById(R.id.dialog_rl_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("tok2", config.getString("token", null));

        centre.findViewById(R.id.tv_loginout).performClick();
        confirm();
        assertEquals("", config.getString("token", null));
        assertEquals("", config.getString("nickname", null));
        Intent login = shadowOf(centre).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("1", login.getStringExtra("jump"));
        assertTrue(centre.isFinishing());
    }

    @Test
    public void changesPasswordAndReturnsToLogin() throws Exception {
        Backend.on(USER, r -> Backend.json("{\"status\":1,\"info\":\"修改成功\"}"));
        openChangePassword();
        // A null result shows the form passed its local checks. The response arrives
        // asynchronously, so the test waits for the activity to finish.
        assertNull(change("cd2024", "new2025", "new2025"));
        confirm();
        Backend.waitFor(centre::isFinishing);

        RecordedRequest sent = Backend.server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", sent.getMethod());
        assertEquals("tok2", sent.getHeader("X-Token"));
        // The body is url-encoded, so putting a dummy URL and "?" in front lets HttpUrl decode it:
        // "password=cd2024&new_password=new2025" yields the two values checked.
        HttpUrl form = HttpUrl.get("http://x/?" + sent.getBody().readUtf8());
        assertEquals("cd2024", form.queryParameter("password"));
        assertEquals("new2025", form.queryParameter("new_password"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", config.getString("token", null));
        Intent login = shadowOf(centre).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("1", login.getStringExtra("jump"));
    }

    @Test
    public void changePasswordChecksFieldsAndShowsServerMessage() throws Exception {
        Backend.on(USER, r -> Backend.status(400, "原密码错误"));
        openChangePassword();
        // The three empty-field cases and the mismatch each toast and send nothing; the 100 ms
        // poll below returns null only if no request reached the server.
        assertEquals("请输入密码！", change("", "a1", "a1"));
        assertEquals("请输入密码！", change("old", "", "a1"));
        assertEquals("请输入密码！", change("old", "a1", ""));
        assertEquals("请确认两次密码一样！", change("old", "a1", "a2"));
        assertNull(Backend.server.takeRequest(100, TimeUnit.MILLISECONDS));

        // This form passes the local checks, so the server's 400 reply supplies the toast. The
        // activity stays open, the token survives and the form is still shown.
        assertNull(change("bad", "a1", "a1"));
        confirm();
        Backend.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(centre.isFinishing());
        assertEquals("tok2", config.getString("token", null));
        assertTrue(shown() instanceof ChangePasswrodFragment);
    }

    @Test
    public void leavingWhileTheChangeIsSentHidesItsLoadingDialog() {
        // Delaying the body by a second keeps the request in flight, so the loading dialog is
        // still up when the activity is paused and stopped.
        Backend.on(USER, r -> Backend.json("{}").setBodyDelay(1, TimeUnit.SECONDS));
        openChangePassword();
        change("cd2024", "new2025", "new2025");
        confirm();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        controller.pause().stop();
        assertFalse(loading.isShowing());
    }

    @Test
    public void backReturnsToTheCentreThenCloses() {
        // The header's left button and the back key both return from the form to the centre; a
        // second back on the centre finishes the activity.
        openChangePassword();
        Fragment form = shown();
        centre.findViewById(R.id.rl_headerleft).performClick();
        idle();
        assertTrue(form.isHidden());
        assertTrue(shown() instanceof CenterFragment);
        assertEquals("个人中心", text(R.id.tv_headertitle));
        assertFalse(centre.isFinishing());

        openChangePassword();
        centre.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(shown() instanceof CenterFragment);
        centre.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(centre.isFinishing());
        // other keys go on to the system; a header without a handler makes back do nothing
        assertFalse(centre.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        centre.setHeaderLeft(true, null);
        assertTrue(centre.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }
}
