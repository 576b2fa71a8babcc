/*
 * Runs one start of the app per test run inside Robolectric. It copies the saved settings into the
 * "config" preferences and follows each started activity until none is pending. If asked, it
 * submits the login. It then renders and prints the last screen and writes the settings back.
 */
package com.sj33333.yimentong.data;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sj33333.yimentong.data.mvp.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.Properties;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start with Robolectric as its host: launches SplashActivity as the launcher would,
 * follows the screen it opens, writes a PNG of it and prints its visible texts. The app's stored
 * settings are kept in target/start/config.properties between starts, as a device keeps them.
 * With -Dstart.login=account:password the login screen is filled in, the permissions it asks for
 * are allowed and its button pressed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private final File dir = new File("target/start");
    private final File stored = new File(dir, "config.properties");

    @Test
    public void start() throws Exception {
        dir.mkdirs();
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences config = app.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Loading before the splash starts lets the app see what a previous start saved.
        load(config);

        Activity screen = follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        String login = System.getProperty("start.login", "");
        // The login runs only when the chain stops on LoginActivity and the property holds a
        // colon. Only the first colon splits it, so for a:b:c the account is a and the password is
        // b:c.
        if (screen.getClass().getSimpleName().equals("LoginActivity") && login.contains(":")) {
            show(screen, "login");
            ((TextView) screen.findViewById(R.id.et_account)).setText(login.substring(0, login.indexOf(':')));
            ((TextView) screen.findViewById(R.id.et_passwrod)).setText(login.substring(login.indexOf(':') + 1));
            // the user allows what the login asks for
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Clicking starts the login request; follow then idles while it returns and opens
            // whatever screen comes next.
            screen.findViewById(R.id.tv_login).performClick();
            screen = follow(screen);
        }
        show(screen, "screen");
        save(config);
    }

    /** Runs the main looper while the screen's requests come back, then opens the next screen. */
    private Activity follow(Activity from) throws Exception {
        settle();
        // getNextStartedActivity removes the intent it returns, so each started screen is followed
        // once and the recursion ends when a screen starts nothing.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) return from;
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the new activity through create, start and resume with the intent that
        // started it.
        Activity to = Robolectric.buildActivity(cls, next).setup().get();
        return follow(to);
    }

    private void settle() throws InterruptedException {
        // Forty rounds of idling the main looper and then sleeping 50 ms give background requests
        // about two seconds to post their results.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private void show(Activity screen, String name) throws Exception {
        View root = screen.getWindow().getDecorView();
        // Measures the whole window at exactly 480 by 800 pixels, the same size as the bitmap it
        // is drawn into.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        texts(root, texts);
        System.out.println("SCREEN " + screen.getClass().getSimpleName() + " -> " + png.getAbsolutePath());
        System.out.println("TEXTS" + texts);
        // Only the latest toast of the run is printed, and it may have come from an earlier
        // screen.
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        }
    }

    private void texts(View view, StringBuilder into) {
        // An invisible or gone view skips its whole subtree, so texts inside it are not listed.
        if (view.getVisibility() != View.VISIBLE) return;
        // Texts are collected depth first in child order, each with " | " before it.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    private void load(SharedPreferences config) throws Exception {
        // On the first start there is no file, so the preferences stay as they are.
        if (!stored.exists()) return;
        Properties p = new Properties();
        try (FileInputStream in = new FileInputStream(stored)) {
            p.load(in);
        }
        SharedPreferences.Editor editor = config.edit();
        // Every property is written as a string; keys that are already in the preferences but
        // absent from the file keep their values.
        for (String key : p.stringPropertyNames()) editor.putString(key, p.getProperty(key));
        editor.commit();
    }

    private void save(SharedPreferences config) throws Exception {
        Properties p = new Properties();
        for (Map.Entry<String, ?> e : config.getAll().entrySet()) {
            // Only String entries are kept, so values of other types, such as ints, do not reach
            // the next start.
            if (e.getValue() instanceof String) p.setProperty(e.getKey(), (String) e.getValue());
        }
        try (FileOutputStream out = new FileOutputStream(stored)) {
            p.store(out, "the app's stored settings");
        }
    }
}
