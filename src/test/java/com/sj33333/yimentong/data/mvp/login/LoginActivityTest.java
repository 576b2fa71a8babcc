/*
 * Drives LoginActivity through its form. The typed account and password are checked locally, then
 * the phone-state and storage permissions are needed, and only then does a form POST go to the
 * Index endpoint on the mock Backend. A good answer is stored in the "config" preferences and
 * Common's user before MainActivity opens. An error answer is toasted and nothing is stored. The
 * remember box decides whether the account and password are kept for the next launch.
 */
package com.sj33333.yimentong.data.mvp.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.sj33333.yimentong.data.Backend;
import com.sj33333.yimentong.data.R;
import com.sj33333.yimentong.data.model.User;
import com.sj33333.yimentong.data.mvp.main.MainActivity;
import com.sj33333.yimentong.data.mvp.usercenter.UserCenterActivity;
import com.sj33333.yimentong.data.util.Common;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static final String INDEX = "/index.php/dcenter/Index";
    private LoginActivity login;
    private SharedPreferences config;

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        config = RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
        // Each test gets a freshly built and resumed login screen, created after the server is
        // reset.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Granting both permissions up front lets a click go straight to the request instead of to the
     * permission request.
     */
    private void allow() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void logIn(String account, String password) {
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_passwrod)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
    }

    /** Logs in and waits for the toast the answer gives. */
    private String logInToToast(String account, String password) {
        // Counting toasts before the click makes the wait end on the new toast, not on one left
        // from an earlier attempt.
        int toasts = ShadowToast.shownToastCount();
        logIn(account, password);
        Backend.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void logsInStoresUserAndOpensDashboard() throws Exception {
        Backend.on(INDEX, r -> Backend.json("{\"token\":\"t9\",\"account\":\"chengxi\",\"area_id\":\"3\","
                + "\"area_name\":\"城西区\",\"nickname\":\"城西数据员\",\"level_name\":\"区级管理员\"}"));
        allow();
        logIn("chengxi", "cx2024");
        // peek leaves the intent in place, so getNextStartedActivity further down still finds it.
        Backend.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        RecordedRequest sent = Backend.server.takeRequest();
        assertEquals("POST", sent.getMethod());
        // The body is form-encoded, so prefixing a dummy URL lets HttpUrl parse it as query
        // parameters.
        HttpUrl form = HttpUrl.get("http://x/?" + sent.getBody().readUtf8());
        assertEquals("chengxi", form.queryParameter("account"));
        assertEquals("cx2024", form.queryParameter("password"));
        // The header name is checked exactly as the app spells it.
        assertEquals("android", sent.getHeader("X-Platfrom"));
        assertFalse(sent.getHeader("X-Device-Id").isEmpty());
        assertEquals("t9", config.getString("token", ""));
        assertEquals("3", config.getString("area_id", ""));
        assertEquals("城西数据员", Common.INSTANCE.getUser().getNickname());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void emptyFieldsAndDeniedPermissionsSendNothing() throws Exception {
        // An empty account or an empty password is caught before any permission request or network
        // call, and each case has its own toast.
        logIn("", "x");
        assertEquals("请输入你的账号!", ShadowToast.getTextOfLatestToast());
        logIn("admin", "");
        assertEquals("请输入你的密码！", ShadowToast.getTextOfLatestToast());

        logIn("admin", "admin123");
        ShadowActivity.PermissionsRequest asked = shadowOf(login).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(asked.requestedPermissions));
        // Denying both permissions must end in a toast, with no request reaching the server within
        // 200 ms.
        login.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("需要读取手机信息权限，请打开,否则无法登陆", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.server.takeRequest(200, TimeUnit.MILLISECONDS));
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        // A 400 carrying a message has that message toasted verbatim, the screen stays open and
        // the token stays empty.
        Backend.on(INDEX, r -> Backend.status(400, "账号或密码错误"));
        allow();
        assertEquals("账号或密码错误", logInToToast("admin", "nope"));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", config.getString("token", ""));
    }

    @Test
    public void rememberMeKeepsOrClearsAccountAndPassword() {
        Backend.on(INDEX, r -> Backend.status(400, "账号或密码错误"));
        allow();
        CheckBox remember = login.findViewById(R.id.cb_remember);
        // The box starts checked. Even a failed login with it checked saves the typed account and
        // password under user_account and user_password.
        assertTrue(remember.isChecked());
        logInToToast("admin", "admin1");
        assertEquals("admin", config.getString("user_account", null));
        assertEquals("admin1", config.getString("user_password", null));

        // A relaunch with jump "1" must show the saved values already filled in.
        Intent back = new Intent(login, LoginActivity.class).putExtra("jump", "1");
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, back).setup().get();
        assertTrue(((CheckBox) again.findViewById(R.id.cb_remember)).isChecked());
        assertEquals("admin", ((EditText) again.findViewById(R.id.et_account)).getText().toString());
        assertEquals("admin1", ((EditText) again.findViewById(R.id.et_passwrod)).getText().toString());

        // Unchecked, the next attempt overwrites both keys with empty strings, not removals,
        // because the null default would show otherwise. The next launch then starts unchecked and
        // empty.
        remember.setChecked(false);
        logInToToast("admin", "admin2");
        assertEquals("", config.getString("user_account", null));
        assertEquals("", config.getString("user_password", null));
        again = Robolectric.buildActivity(LoginActivity.class, back).setup().get();
        assertFalse(((CheckBox) again.findViewById(R.id.cb_remember)).isChecked());
        assertEquals("", ((EditText) again.findViewById(R.id.et_account)).getText().toString());
    }

    @Test
    public void backClosesTheApp() {
        // Common gets a user before the user centre screen is built alongside the login screen.
        Common.INSTANCE.setUser(new User());
        UserCenterActivity other = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        // Back on the login screen must finish every open activity, including the user centre, not
        // only itself.
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(login.isFinishing());
        assertTrue(other.isFinishing());
    }
}
