/*
 * Messages are moved onto the main thread, then each one either settles a pending Java callback by
 * responseId or goes to the handler named by handlerName, with the default handler as fallback.
 * Outgoing calls from callHandler and send record their callback under a new id and reach the page
 * through dispatch and runJs. BridgeWebViewClient installs the page half after every load.
 */
package com.sj33333.yimentong.data.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The page sends {handlerName, data, callbackId} or {responseId, responseData} to postMessage;
 * the app answers through WebViewJavascriptBridge._handleMessageFromNative on the page.
 */
public class BridgeWebView extends WebView implements WebViewJavascriptBridge {

    /**
     * This name must match the window.AndroidBridge reference inside PAGE_SCRIPT, or the page
     * cannot post.
     */
    public static final String JS_INTERFACE = "AndroidBridge";

    /**
     * Registering the same name again replaces the earlier handler.
     */
    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    /**
     * An entry leaves this map only when the page answers with its id.
     */
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BridgeHandler defaultHandler;
    /**
     * Pre-incremented, so the first id is java_cb_1, then java_cb_2.
     */
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, JS_INTERFACE);
        // Installs the client that injects the page script after each load; without it the page
        // has no WebViewJavascriptBridge object.
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        // A null handler is ignored, so passing null cannot remove a registration.
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        sendToPage(handlerName, data, callBack);
    }

    @Override
    public void send(String data) {
        send(data, null);
    }

    @Override
    public void send(String data, CallBackFunction responseCallback) {
        // A null handlerName makes the page route the message to its default handler.
        sendToPage(null, data, responseCallback);
    }

    /** Entry point of the page: one JSON message, handled on the main thread. */
    @JavascriptInterface
    public void postMessage(final String message) {
        // Calls through addJavascriptInterface arrive on a WebView background thread, so work is
        // moved to the main looper, where the maps and handlers are used.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            handleMessage(message);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleMessage(message);
                }
            });
        }
    }

    private void handleMessage(String message) {
        try {
            JSONObject m = new JSONObject(message);
            String responseId = opt(m, "responseId");
            if (responseId != null) {
                // Removing the callback makes it fire at most once; an unknown id is dropped
                // silently.
                CallBackFunction function = responseCallbacks.remove(responseId);
                if (function != null) {
                    function.onCallBack(opt(m, "responseData"));
                }
                return;
            }
            final String callbackId = opt(m, "callbackId");
            // Without a callbackId the reply does nothing, so handlers may call it whether or not
            // the page wants an answer.
            CallBackFunction reply = new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    if (callbackId != null) {
                        dispatch("responseId", callbackId, "responseData", data);
                    }
                }
            };
            String handlerName = opt(m, "handlerName");
            BridgeHandler handler = handlerName != null ? messageHandlers.get(handlerName) : null;
            if (handler == null) {
                handler = defaultHandler;
            }
            if (handler != null) {
                handler.handler(opt(m, "data"), reply);
            } else {
                // With no handler at all, the page still gets an error response if it asked for
                // one.
                reply.onCallBack(BridgeAction.errorResponse());
            }
        } catch (JSONException e) {
            // Malformed JSON is only printed, and the page gets no answer.
            e.printStackTrace();
        }
    }

    private void sendToPage(String handlerName, String data, CallBackFunction callBack) {
        String callbackId = null;
        if (callBack != null) {
            callbackId = "java_cb_" + (++uniqueId);
            responseCallbacks.put(callbackId, callBack);
        }
        dispatch("handlerName", handlerName, "data", data, "callbackId", callbackId);
    }

    private void dispatch(String... keyValues) {
        JSONObject m = new JSONObject();
        try {
            for (int i = 0; i < keyValues.length; i += 2) {
                // Arguments are read in key, value pairs, and a pair whose value is null is left
                // out; send("hi") without a callback yields {"data":"hi"}.
                if (keyValues[i + 1] != null) {
                    m.put(keyValues[i], keyValues[i + 1]);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // The JSON is quoted again as a JavaScript string literal, so {"data":"hi"} arrives as
        // "{\"data\":\"hi\"}" and the page parses it itself.
        runJs("WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(m.toString()) + ");");
    }

    void runJs(final String js) {
        // Off the main thread, the call re-posts itself so that every WebView call happens on the
        // main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    runJs(js);
                }
            });
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(js, null);
        } else {
            loadUrl("javascript:" + js);
        }
    }

    private static String opt(JSONObject m, String key) {
        // A missing key or a JSON null gives null; any other value becomes text, so 5 gives "5"
        // and a nested object gives its JSON.
        return m.isNull(key) ? null : String.valueOf(m.opt(key));
    }
}
