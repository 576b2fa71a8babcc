/*
 * Static helpers shared by the web screens. They show toasts on the main thread, hold one shared
 * Gson, build request headers, read and write the "config" preferences, look up backend hosts,
 * allow mixed content and post delayed work to the main looper.
 */
package com.sj33333.yimentong.data.mvp.web;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebSettings;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sj33333.yimentong.data.Session;
import com.sj33333.yimentong.data.model.GlobalValues;
import com.sj33333.yimentong.data.util.UtilKt;

import java.util.Map;

/**
 * Helpers of the web screens. Stored settings live in the "config" preferences that login writes.
 */
public class SJExApi {

    private static final Gson gson = new Gson();

    public static void toast(final Context context, final String msg) {
        // A toast must be shown from a looper thread, so calls from any other thread are posted to
        // the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static Gson getGson() {
        return gson;
    }

    public static Map<String, String> getHeaderMap(Context context) {
        return UtilKt.getHeaderMapU(context);
    }

    public static Map<String, String> getHeaderMapV3(Context context) {
        // Returns the same map as getHeaderMap.
        return getHeaderMap(context);
    }

    /** The stored value of key, "" when there is none. */
    public static String getSP(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void putSP(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        // Integers are stored as ints and everything else as its String.valueOf, so true becomes
        // "true" and null becomes "null". getSP reads with getString, which throws
        // ClassCastException on a key stored as an int.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // commit writes synchronously, so a getSP right after this call sees the value.
        editor.commit();
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static String getHost(Context context) {
        // The context is not read; the host comes from GlobalValues.baseUrl passed through
        // Session.backendUrl.
        return Session.backendUrl(GlobalValues.baseUrl);
    }

    public static String getHostNoti(Context context) {
        return Session.backendUrl(GlobalValues.sj_Url);
    }

    /** Lets https pages show pictures served over http. */
    public static void showPicInHTTPs(WebSettings settings) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content mode exists only from Lollipop on, so older versions skip this step.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setBlockNetworkImage(false);
    }

    public static void delayRun(long delayMillis, Activity activity, Runnable runnable) {
        // Runs the task on the activity's main looper once delayMillis has passed.
        new Handler(activity.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
