/*
 * Static helpers that answer a web page's queries about the app and device as JSON strings, and
 * route its open-content requests to the right activity. Each query returns a success object whose
 * state_code is the string "200", or one of the fixed replies: 204 when no location is available
 * and 302 when building the JSON throws. handleModules picks the target screen from a "type"
 * value, or from the module name when the type is empty, copying the JSON's fields into intent
 * extras; lookPic rebuilds such extras from an existing intent for the picture set screen.
 */
package com.sj33333.yimentong.data.mvp.web;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;

import org.json.JSONObject;

public class WebViewInfoBean {
    /**
     * Canned replies; their state_code is a JSON number, while the success objects built below
     * store it as the string "200".
     */
    public static String sStatusCode302 = "{\"state_code\":302}";
    public static String sStatusCode200 = "{\"state_code\":200}";
    public static String sStatusCode204 = "{\"state_code\":204}";
    public static String sStatusCode500 = "{\"state_code\":500}";

    /**
     * Returns the package's versionCode as text, or an empty string if the package lookup throws.
     */
    public static String getVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        String versionCode = "";
        try {
            versionCode = String.valueOf(pm.getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (Exception e) {

        }
        return versionCode;
    }

    /**
     * Returns versionName, or an empty string if the package lookup throws.
     */
    public static String getVersionName(Context context) {
        PackageManager pm = context.getPackageManager();
        String versionName = "";
        try {
            versionName = pm.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {

        }
        return versionName;
    }

    /**
     * 读取页面信息
     */
    public static String getPageInfo() {
        // Putting a null value removes that key from an org.json object, so the four null fields
        // never appear and the reply is just {"state_code":"200"}.
        String pageInfo;
        JSONObject mWebJson = null;
        try {
            mWebJson = new JSONObject();
            mWebJson.put("state_code", "200");
            mWebJson.put("app_id", null);
            mWebJson.put("title", null);
            mWebJson.put("cover", null);
            mWebJson.put("description", null);
            pageInfo = mWebJson.toString();
        } catch (Exception e) {
            pageInfo = sStatusCode302;
        }
        return pageInfo;
    }

    /**
     * 读取设备信息
     */
    public static String getDeviceInfo(Context context) {
        // Example for a 1080 by 1920 screen on API level 28: system_version is 28 and dimensions
        // is "1080_1920", next to the model name from DeviceUtils.
        String deviceInfo;
        try {
            JSONObject json_device = new JSONObject();
            json_device.put("state_code", "200");
            json_device.put("platform", "Android");
            json_device.put("system_version", Build.VERSION.SDK_INT);
            json_device.put("device_model", DeviceUtils.getModel());
            json_device.put("dimensions", ScreenUtils.getScreenWidth() + "_" + ScreenUtils.getScreenHeight());
            deviceInfo = json_device.toString();
        } catch (Exception e) {
            deviceInfo = sStatusCode302;
        }
        return deviceInfo;
    }

    /**
     * 读取经纬度
     */
    public static String getLatAndLng(Context context) {
        String reply;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The 204 reply is used only when neither fine nor coarse location is granted; either one
        // is enough to go on.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            reply = sStatusCode204;
        }else {
            // Only the network provider's cached fix is read and no new update is requested, so a
            // device with no recent fix gets 204.
            Location location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                try {
                    JSONObject mLocationJson = new JSONObject();
                    double longitude = location.getLongitude();
                    double latitude = location.getLatitude();
                    mLocationJson.put("state_code", "200");
                    mLocationJson.put("lat", latitude);
                    mLocationJson.put("lng", longitude);
                    // address is always empty; only coordinates are reported, e.g.
                    // {"state_code":"200","lat":22.5,"lng":113.1,"address":""}.
                    mLocationJson.put("address", "");
                    reply = mLocationJson.toString();
                } catch (Exception e) {
                    reply = sStatusCode302;
                }
            } else {
                reply = sStatusCode204;
            }
        }
        return reply;
    }

    /**
     * 读取网络状态
     */
    public static String getNetworkType(Context context){
        String networkInfo = "";
        try {
            JSONObject mNetworkJson = new JSONObject();
            mNetworkJson.put("state_code","200");
            NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
            // Only wifi, 2g, 3g and 4g get their own label; NETWORK_NO and every other value
            // report "none".
            switch (networkType){
                case NETWORK_WIFI:
                    mNetworkJson.put("network_type","wifi");
                    break;
                case NETWORK_2G:
                    mNetworkJson.put("network_type","2g");
                    break;
                case NETWORK_3G:
                    mNetworkJson.put("network_type","3g");
                    break;
                case NETWORK_4G:
                    mNetworkJson.put("network_type","4g");
                    break;
                case NETWORK_NO:
                    mNetworkJson.put("network_type","none");
                    break;
                default:
                    mNetworkJson.put("network_type","none");
                    break;
            }
            networkInfo = mNetworkJson.toString();
        }catch (Exception e){
            networkInfo = sStatusCode302;
        }
        return networkInfo;
    }

    /**
     *type 代表 1: 单文章, 2: 图集类 3: 链接类 4:pdf类 5:视频
     */
    public static void handleModules(Context context,String module,JSONObject jsonWIN){
        //如果 type 为空值,则根据 module 进行跳转处理
        String news_id = "";
        // Each value is taken as its toString, so a JSON number id 15 becomes "15" and type 2
        // becomes "2", which is how the string cases below match; missing keys stay empty strings.
        String title = "";
        String type = "";
        String cover = "";
        try {
            if (jsonWIN.has("id"))
                news_id = jsonWIN.get("id").toString();
            if (jsonWIN.has("title"))
                title = jsonWIN.get("title").toString();
            if (jsonWIN.has("type"))
                type = jsonWIN.get("type").toString();
            if (jsonWIN.has("cover"))
                cover = jsonWIN.get("cover").toString();
            // An empty or absent type routes by module: news, webview and pdf open Web2Activity,
            // album and video open PictureSets2Activity, and any other module opens nothing.
            if (TextUtils.isEmpty(type)){
                switch (module){
                    case "news":
                    case "webview":
                    case "pdf":
                        //文章
                        Intent intent = new Intent(context, Web2Activity.class);
                        if (jsonWIN.has("id"))
                            intent.putExtra("news_id", news_id);
                        if (jsonWIN.has("title"))
                            intent.putExtra("title", title);
                        if (jsonWIN.has("type"))
                            intent.putExtra("type", type);
                        if (jsonWIN.has("cover"))
                            intent.putExtra("cover", cover);
                        // The extra holds the module argument, but only when the JSON also has a
                        // "module" key.
                        if (jsonWIN.has("module"))
                            intent.putExtra("module", module);
                        if (jsonWIN.has("url"))
                            intent.putExtra("url", jsonWIN.get("url").toString());
                        context.startActivity(intent);
                        break;
                    case "album":
                    case "video":
                        //图文
                        Intent intentPic = new Intent(context, PictureSets2Activity.class);
                        // This branch reads each value from the JSON again instead of the local
                        // copies; the resulting strings are the same.
                        if (jsonWIN.has("id"))
                            intentPic.putExtra("news_id", jsonWIN.get("id").toString());
                        if (jsonWIN.has("title"))
                            intentPic.putExtra("title", jsonWIN.get("title").toString());
                        if (jsonWIN.has("type"))
                            intentPic.putExtra("type", jsonWIN.get("type").toString());
                        if (jsonWIN.has("cover"))
                            intentPic.putExtra("cover", jsonWIN.get("cover").toString());
                        if (jsonWIN.has("module"))
                            intentPic.putExtra("module", jsonWIN.get("module").toString());
                        if (jsonWIN.has("url"))
                            intentPic.putExtra("url", jsonWIN.get("url").toString());
                        context.startActivity(intentPic);
                        break;
                }
            }else {
                // Types 1, 3 and 5 build the same Web2Activity extras; 4 passes only the id to
                // PDFUtil; any other type value opens nothing.
                switch (type){
                    case "1":
                        //文章
                        Intent intent = new Intent(context, Web2Activity.class);
                        if (jsonWIN.has("id"))
                            intent.putExtra("news_id", news_id);
                        if (jsonWIN.has("title"))
                            intent.putExtra("title", title);
                        if (jsonWIN.has("type"))
                            intent.putExtra("type", type);
                        if (jsonWIN.has("cover"))
                            intent.putExtra("cover", cover);
                        if (jsonWIN.has("module"))
                            intent.putExtra("module", module);
                        if (jsonWIN.has("url"))
                            intent.putExtra("url", jsonWIN.get("url").toString());
                        context.startActivity(intent);
                        break;
                    case "2":
                        //图文
                        boolean is_notice = jsonWIN.has("is_notice");
                        Intent intentPic = new Intent(context,PictureSets2Activity.class);
                        // Unlike the other branches, all four extras are always set, as empty
                        // strings when absent. PictureSets2Activity reads a notice's id as an int.
                        if (is_notice)
                            intentPic.putExtra("news_id", Integer.parseInt(news_id));
                        else
                            intentPic.putExtra("news_id", news_id);
                        intentPic.putExtra("title", title);
                        intentPic.putExtra("type", type);
                        intentPic.putExtra("cover", cover);
                        if (is_notice)
                            intentPic.putExtra("is_notice", is_notice);
                        context.startActivity(intentPic);
                        break;
                    case "3":
                        //链接
                        Intent jumpIntent = new Intent(context,Web2Activity.class);
                        if (jsonWIN.has("id"))
                            jumpIntent.putExtra("news_id", news_id);
                        if (jsonWIN.has("title"))
                            jumpIntent.putExtra("title", title);
                        if (jsonWIN.has("type"))
                            jumpIntent.putExtra("type", type);
                        if (jsonWIN.has("cover"))
                            jumpIntent.putExtra("cover", cover);
                        if (jsonWIN.has("module"))
                            jumpIntent.putExtra("module", module);
                        if (jsonWIN.has("url"))
                            jumpIntent.putExtra("url", jsonWIN.get("url").toString());
                        context.startActivity(jumpIntent);
                        break;
                    case "4":
                        //PDF
                        PDFUtil.handlePdfByX5(context,news_id);
                        break;
                    case "5":
                        //视频
                        Intent videoIntent = new Intent(context,Web2Activity.class);
                        if (jsonWIN.has("id"))
                            videoIntent.putExtra("news_id", news_id);
                        if (jsonWIN.has("title"))
                            videoIntent.putExtra("title", title);
                        if (jsonWIN.has("type"))
                            videoIntent.putExtra("type", type);
                        if (jsonWIN.has("cover"))
                            videoIntent.putExtra("cover", cover);
                        if (jsonWIN.has("module"))
                            videoIntent.putExtra("module", module);
                        if (jsonWIN.has("url"))
                            videoIntent.putExtra("url", jsonWIN.get("url").toString());
                        context.startActivity(videoIntent);
                        break;
                }
            }
        } catch (Exception e) {
            // Any JSON read or id parse failure ends here, so the page's request is dropped with
            // only a stack trace.
            e.printStackTrace();
        }
    }

    /**
     * 点击查看消息大图
     */
    public static void lookPic(Activity context,Intent intent){
        // Copies the string extras of a message intent, defaulting absent ones to empty strings,
        // and opens the picture set screen with them.
        String news_id = "";
        String title = "";
        String type = "";
        String cover = "";
        if (intent.hasExtra("news_id"))
            news_id = intent.getStringExtra("news_id");
        if (intent.hasExtra("title"))
            title = intent.getStringExtra("title");
        if (intent.hasExtra("type"))
            type = intent.getStringExtra("type");
        if (intent.hasExtra("cover"))
            cover = intent.getStringExtra("cover");
        // As in handleModules, the flag's presence decides, whatever value it holds.
        boolean is_notice = intent.hasExtra("is_notice");
        // Integer.parseInt below is not guarded here, so a notice whose news_id is missing or
        // non-numeric throws to the caller.
        Intent intentPic = new Intent(context,PictureSets2Activity.class);
        // PictureSets2Activity reads a notice's id as an int.
        if (is_notice)
            intentPic.putExtra("news_id", Integer.parseInt(news_id));
        else
            intentPic.putExtra("news_id", news_id);
        intentPic.putExtra("title", title);
        intentPic.putExtra("type", type);
        intentPic.putExtra("cover", cover);
        // The flag is forwarded only for notices, so the target sees no is_notice extra otherwise.
        if (is_notice)
            intentPic.putExtra("is_notice", is_notice);
        context.startActivity(intentPic);
    }
}
