/*
 * Bridge handler that places a native video player over the web view at a position given by the
 * page. The page sends a JSON object that Gson reads into a map. videoUrl, width, height, top and
 * left are required, and title and backgroundImageUrl are optional. The player is added as a child
 * of the web view with absolute layout parameters converted from dp to pixels. The page then gets
 * a 200 status code on success, 302 when a required key is missing, and 204 when the data is null
 * or parses to null.
 */
package com.sj33333.yimentong.data.mvp.web;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sj33333.yimentong.data.R;
import com.sj33333.yimentong.data.jsbridge.BridgeHandler;
import com.sj33333.yimentong.data.jsbridge.BridgeWebView;
import com.sj33333.yimentong.data.jsbridge.CallBackFunction;

import fm.jiecao.jcvideoplayer_lib.JCUtils;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.Map;

public class showNativeVideoHandler implements BridgeHandler {
    private Context context;
    /**
     * The web view the player is added to, so the player scrolls and sits as one of the page's own
     * child views.
     */
    private BridgeWebView mWebView;
    public showNativeVideoHandler(Context context, BridgeWebView webView){
        this.context = context;
        this.mWebView = webView;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        if (data != null) {
            // Malformed JSON makes Gson throw here, and it is not caught, so no callback is sent
            // in that case.
            Map<String,Object> dataMap = new Gson().fromJson(data, new TypeToken<Map<String,Object>>(){}.getType());
            if (dataMap!=null) {
                Object videoUrl = dataMap.get("videoUrl");
                Object title = dataMap.get("title");
                Object bgImgUrl = dataMap.get("backgroundImageUrl");
                Object width = dataMap.get("width");
                Object height = dataMap.get("height");
                Object top = dataMap.get("top");
                Object left = dataMap.get("left");
                Object index = dataMap.get("index");
                if (videoUrl != null && width != null && height != null && top != null && left != null ) {
                    JCVideoPlayerStandard webVieo = new JCVideoPlayerStandard(context);
                    // The list screen layout is used, and a missing title becomes an empty string
                    // rather than the text "null".
                    webVieo.setUp(videoUrl.toString(), JCVideoPlayer.SCREEN_LAYOUT_LIST, title == null ? "" : title.toString());
                    // The thumbnail is loaded only when an image URL is given, showing the
                    // header_blue color until the image arrives.
                    if (bgImgUrl != null) {
                        Glide.with(context)
                                .load(bgImgUrl.toString())
                                .apply(new RequestOptions().placeholder(R.color.header_blue))
                                .into(webVieo.thumbImageView);
                    }
                    ViewGroup.LayoutParams wrapParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    AbsoluteLayout.LayoutParams layoutParams=new AbsoluteLayout.LayoutParams(wrapParams);
                    // Gson reads JSON numbers into the map as Double, so a top of 120 arrives as
                    // 120.0, turns into the string "120.0" and parses back to 120f before dip2px.
                    // A non-numeric string throws NumberFormatException.
                    layoutParams.y=JCUtils.dip2px(this.context,Float.parseFloat(top.toString()));
                    layoutParams.x=JCUtils.dip2px(this.context,Float.parseFloat(left.toString()));
                    layoutParams.height=JCUtils.dip2px(this.context,Float.parseFloat(height.toString()));
                    layoutParams.width=JCUtils.dip2px(this.context,Float.parseFloat(width.toString()));
                    this.mWebView.addView(webVieo, layoutParams);
                    function.onCallBack(WebViewInfoBean.sStatusCode200);
                } else
                    function.onCallBack(WebViewInfoBean.sStatusCode302);
            } else
                function.onCallBack(WebViewInfoBean.sStatusCode204);
        } else {
            function.onCallBack(WebViewInfoBean.sStatusCode204);
        }
    }
}
