/*
 * Checks where the splash screen sends the user, judged by the "config" preferences. With no token
 * it opens LoginActivity. With a stored login it loads that login into Common's user and then
 * opens MainActivity. storeLogin writes the same keys a successful login leaves, and other tests
 * reuse it as their starting login.
 */
package com.sj33333.yimentong.data.mvp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.sj33333.yimentong.data.Backend;
import com.sj33333.yimentong.data.model.User;
import com.sj33333.yimentong.data.mvp.login.LoginActivity;
import com.sj33333.yimentong.data.mvp.main.MainActivity;
import com.sj33333.yimentong.data.util.Common;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** Stores a login in the "config" settings as LoginActivity leaves it. */
    public static SharedPreferences storeLogin() {
        SharedPreferences config = RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
        // commit writes synchronously, so the activity started right after this call already reads
        // these values.
        config.edit().putString("token", "tok2").putString("account", "chengdong").putString("area_id", "2")
                .putString("area_name", "城东区").putString("nickname", "城东数据员")
                .putString("level_name", "区级管理员").commit();
        return config;
    }

    @Before
    public void setUp() throws Exception {
        // A fresh Backend and an empty User keep one test's server answers and loaded login out of
        // the next test.
        Backend.reset();
        Common.INSTANCE.setUser(new User());
    }

    private Intent start() {
        // setup runs the activity through create, start and resume. The splash must finish itself
        // and leave a started intent behind, which is returned for the caller to check.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void withoutTokenOpensLogin() {
        assertEquals(LoginActivity.class.getName(), start().getComponent().getClassName());
    }

    @Test
    public void storedLoginLoadsUserAndOpensDashboard() {
        storeLogin();
        assertEquals(MainActivity.class.getName(), start().getComponent().getClassName());
        User user = Common.INSTANCE.getUser();
        assertEquals("tok2", user.getToken());
        assertEquals("城东区", user.getArea_name());
        assertEquals("区级管理员", user.getLevel_name());
    }
}
