/*
 * A bridge handler that parses the page's JSON into a map and opens the full-screen player on
 * videoUrl with its title. It answers the page's callback with status 200 when it plays and 204
 * when it does not.
 */
package com.sj33333.yimentong.data.mvp.web;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.sj33333.yimentong.data.jsbridge.BridgeHandler;
import com.sj33333.yimentong.data.jsbridge.CallBackFunction;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.Map;

/**
 * Plays the page's video full screen; the data carries videoUrl and title as for showNativeVideoHandler.
 */
public class ShowVideoHandler implements BridgeHandler {
    private Activity activity;

    public ShowVideoHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        Map<String, Object> dataMap = null;
        try {
            dataMap = SJExApi.getGson().fromJson(data, new TypeToken<Map<String, Object>>() {}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing videoUrl also answers 204 without opening the player, while a missing title
        // plays with an empty one.
        if (dataMap != null && dataMap.get("videoUrl") != null) {
            Object title = dataMap.get("title");
            JCVideoPlayer.startFullscreen(activity, JCVideoPlayerStandard.class,
                    dataMap.get("videoUrl").toString(), title == null ? "" : title.toString());
            function.onCallBack(WebViewInfoBean.sStatusCode200);
        } else {
            function.onCallBack(WebViewInfoBean.sStatusCode204);
        }
    }
}
