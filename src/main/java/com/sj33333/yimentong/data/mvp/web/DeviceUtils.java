/*
 * Small static helpers for the device and app: reading this package's version info, producing a
 * device identifier, hiding or toggling the soft keyboard, and naming the active network type.
 * Only the identifier methods depend on each other. readUUID caches whatever getUUID returns in
 * the "congfig" preferences. getUUID falls back to a random UUID, kept through SJExApi under
 * "uuuuuu", when the Android ID is empty or equals one rejected fixed value.
 */
package com.sj33333.yimentong.data.mvp.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.UUID;

public class DeviceUtils {

    /**
     * Looks up this app's own package. It returns null when the package manager cannot find it, so
     * callers must check for null.
     */
    public static PackageInfo readAPPInfo(Context mContext) {
        PackageManager packageManager = mContext.getPackageManager();
        PackageInfo packInfo;
        try {
            //使用getPackageName()而不是使用常量标志来确定PackageInfo的结构是依赖于它所表示的包。
            packInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e) {
            packInfo = null;
            e.printStackTrace();
        }
        return packInfo;
    }

    /**
     * Returns null when the package info is missing. getVersionCode below returns -1 in the same
     * case.
     */
    public static String getVersionName(Context context) {
        return readAPPInfo(context) != null ? readAPPInfo(context).versionName : null;
    }

    public static int getVersionCode(Context context) {
        return readAPPInfo(context) != null ? readAPPInfo(context).versionCode : -1;
    }

    private static String deviceUuid;

    /**
     * Prefers the Android ID. A random UUID is generated only once, then stored and reused, so the
     * result stays the same across calls unless that stored entry is cleared.
     */
    @SuppressLint("MissingPermission")
    public static String getUUID(Context context) {
        String android_id = getAndroidID(context);
        if (TextUtils.isEmpty(android_id) || android_id.equals("9774d56d682e549c")) {
            String sjUUID = SJExApi.getSP(context, "uuuuuu");
            if (!TextUtils.isEmpty(sjUUID)) {
                android_id = sjUUID;
            } else {
                android_id = UUID.randomUUID().toString();
                SJExApi.putSP(context, "uuuuuu", android_id);
            }

        }
        return android_id;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }


    public static String readUUID(Context context) {
        // commit writes synchronously, so the identifier is stored before this method returns and
        // a later call reads it instead of recomputing.
        SharedPreferences prefs = context.getSharedPreferences("congfig", Context.MODE_PRIVATE);
        // With nothing stored under "openudid", this falls back to getUUID and stores it there.
        String uuid = prefs.getString("openudid", null);
        if (uuid == null) {
            uuid = getUUID(context);
            prefs.edit().putString("openudid", uuid).commit();
        }
        return uuid;
    }

    /**
     * 取消软键盘
     */
    public static void KeyBoardCancel(Context context) {
        //关闭软键盘
        View view = ((Activity) context).getWindow().peekDecorView();
        // The context must be an Activity or the cast above throws. With no decor view yet there
        // is no window token, so nothing is hidden.
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    /**
     * 显示软键盘
     */
    public static void KeyBoardShow(Context context) {
        InputMethodManager inputmanger = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // This toggles rather than forces, so if the keyboard is already showing, the call hides
        // it.
        inputmanger.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static String getNetworkType(Context context) {
        String netType = "none";
        ConnectivityManager connectionManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();
        // No active network, or one that is not available, is reported as "none".
        if (networkInfo == null || !networkInfo.isAvailable()) {
            return netType;
        } else {
            // NetworkInfo不为null开始判断是网络类型
            netType = networkInfo.getTypeName();
            // The match ignores case, so "wifi" or "Wifi" becomes "WIFI". Other names, such as
            // "MOBILE", pass through as the platform gives them.
            if (netType.toUpperCase().equals("WIFI")) {
                netType = "WIFI";
            }
        }
        return netType;
    }

}
