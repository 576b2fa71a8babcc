/*
 * Runs PAGE_SCRIPT through the owning BridgeWebView after each page finishes loading. That gives
 * every document the JavaScript half of the protocol handled in BridgeWebView.handleMessage.
 */
package com.sj33333.yimentong.data.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Defines window.WebViewJavascriptBridge (init, registerHandler, callHandler, send) on each
 * loaded page and fires "WebViewJavascriptBridgeReady" on the document.
 */
public class BridgeWebViewClient extends WebViewClient {

    /**
     * The early return when the bridge already exists keeps handlers across repeated injection,
     * and the ready event then fires only the first time. Page callback ids use the cb_ prefix and
     * are settled when native posts responseId back. A reply goes back only when the native
     * message carried a callbackId.
     */
    static final String PAGE_SCRIPT = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var handlers={},callbacks={},uid=0,defaultHandler=null;"
            + "function post(m){window." + BridgeWebView.JS_INTERFACE + ".postMessage(JSON.stringify(m));}"
            + "function call(n,d,cb){var m={handlerName:n,data:d};"
            + "if(cb){m.callbackId='cb_'+(++uid);callbacks[m.callbackId]=cb;}post(m);}"
            + "window.WebViewJavascriptBridge={"
            + "init:function(h){defaultHandler=h;},"
            + "registerHandler:function(n,h){handlers[n]=h;},"
            + "callHandler:call,"
            + "send:function(d,cb){call(null,d,cb);},"
            + "_handleMessageFromNative:function(s){var m=JSON.parse(s);"
            + "if(m.responseId){var c=callbacks[m.responseId];delete callbacks[m.responseId];if(c)c(m.responseData);return;}"
            + "var h=(m.handlerName&&handlers[m.handlerName])||defaultHandler;"
            + "if(h)h(m.data,function(r){if(m.callbackId)post({responseId:m.callbackId,responseData:r});});}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady',false,false);"
            + "document.dispatchEvent(e);})();";

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Goes through runJs, which handles the thread switch and picks evaluateJavascript or a
        // javascript: URL by API level.
        webView.runJs(PAGE_SCRIPT);
    }
}
