/*
 * Drives BridgeWebView as the page would. Messages posted into it reach registered or default
 * handlers, while replies and calls go out as evaluated JavaScript. toPage reads that script back
 * from the shadow web view and parses it.
 */
package com.sj33333.yimentong.data.jsbridge;

import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BridgeWebViewTest {

    /**
     * The prefix of every script the bridge evaluates to hand a message to the page.
     */
    private static final String TO_PAGE = "WebViewJavascriptBridge._handleMessageFromNative(";
    private BridgeWebView web;

    @Before
    public void setUp() {
        web = new BridgeWebView(RuntimeEnvironment.getApplication());
    }

    /** The message the app last handed to the page. */
    public static JSONObject toPage(WebView web) throws JSONException {
        // Idling runs the evaluations the bridge posted to the main looper, so the last script
        // holds the newest message.
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js != null && js.startsWith(TO_PAGE));
        // The argument is a quoted JSON string, so nextValue yields the inner text, which is then
        // parsed a second time. For example, _handleMessageFromNative("{\"responseId\":\"cb_1\"}")
        // gives the object whose responseId is cb_1.
        return new JSONObject((String) new JSONTokener(js.substring(TO_PAGE.length(), js.lastIndexOf(')'))).nextValue());
    }

    /**
     * Builds the JSON the page posts: the handler name, the data and the callback id the reply
     * must echo.
     */
    private static String message(String handler, String data, String callbackId) throws JSONException {
        return new JSONObject().put("handlerName", handler).put("data", data).put("callbackId", callbackId).toString();
    }

    @Test
    public void pageMessageReachesItsHandlerOrTheDefaultAndTheReplyCarriesTheCallbackId() throws Exception {
        List<String> got = new ArrayList<>();
        web.registerHandler("echo", (data, function) -> {
            got.add(data);
            function.onCallBack("re:" + data);
        });

        web.postMessage(message("echo", "hi", "cb_1"));
        assertEquals(Arrays.asList("hi"), got);
        JSONObject reply = toPage(web);
        assertEquals("cb_1", reply.getString("responseId"));
        assertEquals("re:hi", reply.getString("responseData"));
        // A reply carries only responseId and responseData, without a handler name.
        assertFalse(reply.has("handlerName"));

        // no default handler yet: an unknown name gets the error reply
        web.postMessage(message("nobody", "x", "cb_2"));
        reply = toPage(web);
        assertEquals("cb_2", reply.getString("responseId"));
        // With no handler for the name and no default handler, the reply is the JSON with status
        // code 500.
        assertEquals("{\"status_code\":\"500\"}", reply.getString("responseData"));

        // The default handler answers unknown names with status 200.
        web.setDefaultHandler(new DefaultHandler());
        web.postMessage(message("nobody", "x", "cb_3"));
        reply = toPage(web);
        assertEquals("cb_3", reply.getString("responseId"));
        assertEquals("{\"status_code\":\"200\"}", reply.getString("responseData"));

        // without a callbackId the handler runs but nothing goes back
        String before = shadowOf(web).getLastEvaluatedJavascript();
        web.postMessage(new JSONObject().put("handlerName", "echo").put("data", "quiet").toString());
        // The last evaluated script stays the same, which shows nothing was sent.
        assertEquals(before, shadowOf(web).getLastEvaluatedJavascript());

        // the page calls in on its own thread; handlers run on the main thread
        List<Boolean> onMain = new ArrayList<>();
        web.registerHandler("where", (data, function) -> onMain.add(Looper.myLooper() == Looper.getMainLooper()));
        Thread page = new Thread(() -> web.postMessage("{\"handlerName\":\"where\"}"));
        page.start();
        page.join();
        // postMessage from another thread only queues the handler; idling the main looper runs it
        // there.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(true), onMain);
        assertEquals(Arrays.asList("hi", "quiet"), got);
    }

    @Test
    public void callHandlerDeliversToThePageAndItsReplyReachesTheCallbackOnce() throws Exception {
        List<String> replies = new ArrayList<>();
        web.callHandler("navBtnCatchHandler", "{\"name\":\"分享\"}", replies::add);
        JSONObject sent = toPage(web);
        assertEquals("navBtnCatchHandler", sent.getString("handlerName"));
        assertEquals("{\"name\":\"分享\"}", sent.getString("data"));
        // callHandler assigns the callback id that the page must echo in its reply.
        String id = sent.getString("callbackId");

        web.callHandler("other", "y", replies::add);
        // Each call gets its own callback id.
        assertNotEquals(id, toPage(web).getString("callbackId"));

        String answer = new JSONObject().put("responseId", id).put("responseData", "ok").toString();
        web.postMessage(answer);
        // The repeated reply with the same id reaches no callback, since each id is answered only
        // once.
        web.postMessage(answer);
        assertEquals(Arrays.asList("ok"), replies);

        web.send("hello");
        sent = toPage(web);
        assertEquals("hello", sent.getString("data"));
        // send carries data only, with neither a callback id nor a handler name.
        assertFalse(sent.has("callbackId") || sent.has("handlerName"));
    }

    @Test
    public void everyLoadedPageGetsTheBridgeScript() {
        // The web view registers itself as the JavaScript interface under the name JS_INTERFACE.
        assertSame(web, shadowOf(web).getJavascriptInterface(BridgeWebView.JS_INTERFACE));
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        web.loadUrl("http://127.0.0.1/page");
        shadowOf(Looper.getMainLooper()).idle();
        // After a load completes, the script evaluated last is the bridge's page script.
        assertEquals(BridgeWebViewClient.PAGE_SCRIPT, shadowOf(web).getLastEvaluatedJavascript());
    }
}
