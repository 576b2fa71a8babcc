/*
 * Robolectric tests drive Web2Activity through its intent extras, its JavaScript bridge, the
 * accelerometer and its WebViewClient. They check the URLs it loads, the replies it sends the page
 * and the screens it starts. Before each test the Backend is reset and the config preferences get
 * token tk9 and area_id 2; these then appear as the X-Token header and as area_id=2 in built URLs.
 * The helper open builds an activity through setup() from key/value extras, loaded and next read
 * what it loaded or started, and call posts a bridge message and returns the parsed reply.
 */
package com.sj33333.yimentong.data.mvp.web;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.webkit.WebViewClient;

import com.sj33333.yimentong.data.Backend;
import com.sj33333.yimentong.data.jsbridge.BridgeWebViewTest;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Web2ActivityTest {

    /**
     * The Robolectric application builds the test intents and holds the shared preferences the
     * activity reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private String host;

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        // Base URL read from the sj.backend system property; every expected URL and every served
        // link in these tests is built on it.
        host = System.getProperty("sj.backend");
        // commit() writes synchronously, so the token and area id are in place before any activity
        // in the test reads them.
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("token", "tk9").putString("area_id", "2").commit();
    }

    /**
     * Extras come in key/value pairs, so open("url", u, "title", t) puts two string extras; an odd
     * count throws at extras[i + 1]. setup() takes the activity through create, start and resume
     * before it is returned.
     */
    private Web2Activity open(String... extras) {
        Intent intent = new Intent(app, Web2Activity.class);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(Web2Activity.class, intent).setup().get();
    }

    /**
     * Last URL the activity passed to the WebView's loadUrl, or null if it has loaded none.
     */
    private static String loaded(Web2Activity a) {
        return shadowOf(a.webView).getLastLoadedUrl();
    }

    private static Intent next(Web2Activity a, Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so each call checks the following
        // start; with none started it is null and the next line throws.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The page calls a handler through the bridge; returns what goes back to it. */
    private static JSONObject call(Web2Activity a, String handler, String data) throws Exception {
        // The message carries callbackId cb_<handler> so the reply can be matched; a null data
        // leaves the key out, because JSONObject.put with null removes it.
        a.webView.postMessage(new JSONObject().put("handlerName", handler).put("data", data)
                .put("callbackId", "cb_" + handler).toString());
        JSONObject reply = BridgeWebViewTest.toPage(a.webView);
        // The reply must answer this call, not some other message the bridge sent to the page.
        assertEquals("cb_" + handler, reply.getString("responseId"));
        // responseData is itself a JSON string, so it is parsed a second time.
        return new JSONObject(reply.getString("responseData"));
    }

    @Test
    public void opensAnUrlOrANewsItemByType() throws Exception {
        // A url extra is loaded as is, with the stored token as the X-Token header and the title
        // extra on the toolbar.
        Web2Activity a = open("url", host + "/page/guide", "title", "办事指南");
        assertEquals(host + "/page/guide", loaded(a));
        assertEquals("tk9", shadowOf(a.webView).getLastAdditionalHttpHeaders().get("X-Token"));
        assertEquals("办事指南", a.toolbar_title.getText().toString());

        // Type 1 builds the news page URL from news_id, a fixed color_value and the stored
        // area_id.
        a = open("type", "1", "news_id", "6", "title", "消防检查");
        assertEquals(host + "/index.php/News/newsshow?news_id=6&color_value=1C1929&area_id=2", loaded(a));
        // With is_notice the same type loads the notice info URL instead, made of the news id, the
        // area id and the device UUID.
        Intent notice = new Intent(app, Web2Activity.class).putExtra("type", "1").putExtra("news_id", "51")
                .putExtra("is_notice", true);
        a = Robolectric.buildActivity(Web2Activity.class, notice).setup().get();
        assertEquals(host + "/Api/app/notice/info/51/2/" + DeviceUtils.getUUID(a), loaded(a));

        // Type 2 starts PictureSets2Activity with news_id and title as strings.
        Intent pics = next(open("type", "2", "news_id", "2", "title", "运动会"), PictureSets2Activity.class);
        assertEquals("2", pics.getStringExtra("news_id"));
        assertEquals("运动会", pics.getStringExtra("title"));
        assertFalse(pics.hasExtra("is_notice"));
        // As a notice, type 2 passes news_id as an int, so getIntExtra reads 53 rather than the
        // default -1.
        notice = new Intent(app, Web2Activity.class).putExtra("type", "2").putExtra("news_id", "53").putExtra("is_notice", true);
        a = Robolectric.buildActivity(Web2Activity.class, notice).setup().get();
        assertEquals(53, next(a, PictureSets2Activity.class).getIntExtra("news_id", -1));

        CountDownLatch release = new CountDownLatch(1);   // holds the video's answer until the screen is up
        // The route answers news_id=3 at once with a link. It holds every other detail request,
        // which here is the type 5 item, on the latch for up to ten seconds.
        Backend.on("/index.php/News/newsDetail/", req -> {
            if (req.getPath().contains("news_id=3"))
                return Backend.json("{\"status\":1,\"data\":[{\"id\":\"3\",\"link\":\"" + host + "/page/guide\"}]}");
            try {
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return Backend.json("{\"status\":1,\"data\":[{\"title\":\"宣传片\",\"video_link\":\"" + host + "/video/5\"}]}");
        });
        // Type 3 fetches the item's detail and loads its link field once the answer arrives.
        Web2Activity link = open("type", "3", "news_id", "3", "title", "办事指南");
        Backend.waitFor(() -> (host + "/page/guide").equals(loaded(link)));
        // The first request recorded after the reset must be this detail query, carrying the token
        // header.
        RecordedRequest asked = Backend.server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("/index.php/News/newsDetail/?news_id=3", asked.getPath());
        assertEquals("tk9", asked.getHeader("X-Token"));

        // Type 4 hands the news id to X5FileReaderActivity as its id extra.
        assertEquals("4", next(open("type", "4", "news_id", "4"), X5FileReaderActivity.class).getStringExtra("id"));

        // Type 5 with an empty title; the latch is released only after setup() returns, so the
        // screen exists before the detail answer.
        Web2Activity video = open("type", "5", "news_id", "5", "title", "");
        release.countDown();
        Thread.sleep(300);   // the answer waits for the main thread, where it touches the views
        // Right after the release the title is still empty, since the answer has not yet been
        // applied on the main thread.
        assertEquals("", video.toolbar_title.getText().toString());
        // Once the video link is loaded, the toolbar title has been set from the answer's title.
        Backend.waitFor(() -> (host + "/video/5").equals(loaded(video)));
        assertEquals("宣传片", video.toolbar_title.getText().toString());
    }

    @Test
    public void pageCallsReachTheirHandlersThroughTheBridge() throws Exception {
        Web2Activity a = open("url", host + "/page/guide");

        // The device info reply gives dimensions as two numbers joined by an underscore, such as
        // 1080_1920.
        JSONObject device = call(a, "getDeviceInfoHandler", null);
        assertEquals("Android", device.getString("platform"));
        assertEquals("200", device.getString("state_code"));
        assertTrue(device.getString("dimensions").matches("\\d+_\\d+"));
        // getLocationHandler answers 204 in this setup, and fooHandler's reply uses the key
        // status_code rather than state_code.
        assertEquals("204", call(a, "getLocationHandler", null).getString("state_code"));
        assertEquals("200", call(a, "fooHandler", "x").getString("status_code"));
        // showNativeVideoHandler takes the video URL with a position and size and answers 200.
        assertEquals("200", call(a, "showNativeVideoHandler", "{\"videoUrl\":\"" + host + "/video/5\",\"top\":10,"
                + "\"left\":0,\"width\":320,\"height\":180}").getString("state_code"));

        // navigation buttons become the toolbar's menu; choosing one tells the page
        assertEquals("200", call(a, "navCtlHandler", "{\"button\":[{\"name\":\"分享\"},{\"name\":\"收藏\"}]}")
                .getString("state_code"));
        // The toolbar menu gets one item per button, in the order given.
        Menu menu = a.toolbar.getMenu();
        assertEquals(2, menu.size());
        // Choosing the second item sends navBtnCatchHandler with that button's object, so the page
        // gets the name 收藏.
        a.onOptionsItemSelected(menu.getItem(1));
        JSONObject toPage = BridgeWebViewTest.toPage(a.webView);
        assertEquals("navBtnCatchHandler", toPage.getString("handlerName"));
        assertEquals("收藏", new JSONObject(toPage.getString("data")).getString("name"));

        // a dialog answers when the user chooses
        a.webView.postMessage("{\"handlerName\":\"AlertDialogHandler\",\"callbackId\":\"cb_d\","
                + "\"data\":\"{\\\"title\\\":\\\"提示\\\",\\\"content\\\":\\\"确定提交吗\\\",\\\"confirm\\\":\\\"好\\\",\\\"cancel\\\":\\\"不\\\"}\"}");
        // The message above gets no reply yet; the dialog shows its content as the message, and
        // only the positive click sends state_code 200 back to cb_d.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定提交吗", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JSONObject reply = BridgeWebViewTest.toPage(a.webView);
        assertEquals("cb_d", reply.getString("responseId"));
        assertEquals("{\"state_code\":200}", reply.getString("responseData"));

        // showImagesHandler passes the data string unchanged as the json extra of
        // ViewPagerActivityEx.
        String images = "{\"index\":0,\"images\":[\"" + host + "/files/p1.png\"]}";
        call(a, "showImagesHandler", images);
        assertEquals(images, next(a, ViewPagerActivityEx.class).getStringExtra("json"));

        // openNewWindowHandler is posted without a callbackId, so no reply is read; module album
        // opens PictureSets2Activity with id as news_id.
        a.webView.postMessage("{\"handlerName\":\"openNewWindowHandler\",\"data\":\"{\\\"module\\\":\\\"album\\\",\\\"id\\\":\\\"2\\\",\\\"title\\\":\\\"运动会\\\"}\"}");
        Intent album = next(a, PictureSets2Activity.class);
        assertEquals("2", album.getStringExtra("news_id"));
        assertEquals("运动会", album.getStringExtra("title"));
        // Module news opens another Web2Activity, and the numeric id and type arrive as the
        // strings 6 and 1.
        a.webView.postMessage("{\"handlerName\":\"openNewWindowHandler\",\"data\":\"{\\\"module\\\":\\\"news\\\",\\\"id\\\":6,\\\"type\\\":1}\"}");
        Intent news = next(a, Web2Activity.class);
        assertEquals("6", news.getStringExtra("news_id"));
        assertEquals("1", news.getStringExtra("type"));
        Robolectric.buildActivity(Web2Activity.class, news).setup(); // the new window opens after device info was read
        // openNoticeHandler replies 200 and starts a Web2Activity for notice 51.
        assertEquals("200", call(a, "openNoticeHandler", "{\"id\":51,\"type_id\":1,\"title\":\"通知\"}").getString("state_code"));
        assertEquals("51", next(a, Web2Activity.class).getStringExtra("news_id"));

        // RefreshHandler reloads the WebView exactly once.
        a.webView.postMessage("{\"handlerName\":\"RefreshHandler\"}");
        assertEquals(1, shadowOf(a.webView).getReloadInvocations());
        // exitHandler still replies before the activity finishes.
        assertEquals("200", call(a, "exitHandler", null).getString("state_code"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void shakeIsReportedToThePageWhileItIsOpen() throws Exception {
        Web2Activity a = open("url", host + "/page/guide");
        // The shadow SensorManager gets an accelerometer so the activity has one to listen to.
        ShadowSensorManager sensors = shadowOf((SensorManager) a.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);

        // Without the open field the handler answers 302.
        assertEquals("302", call(a, "openMotionShakeHandler", "{}").getString("state_code"));
        call(a, "openMotionShakeHandler", "{\"open\":1}");   // the page asks twice
        // A repeated open still answers 200.
        assertEquals("200", call(a, "openMotionShakeHandler", "{\"open\":1}").getString("state_code"));
        // The last script run in the WebView before any sensor event, kept to show that a weak
        // reading sends nothing.
        String before = shadowOf(a.webView).getLastEvaluatedJavascript();
        // A reading of 2, 3 and 9.8 leaves the page's last script unchanged, so no shake is
        // reported.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{2f, 3f, 9.8f}).build());
        assertEquals(before, shadowOf(a.webView).getLastEvaluatedJavascript());
        // With x at 21 the page gets motionShakeHandler with data yes.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{21f, 3f, 9.8f}).build());
        JSONObject shake = BridgeWebViewTest.toPage(a.webView);
        assertEquals("motionShakeHandler", shake.getString("handlerName"));
        assertEquals("yes", shake.getString("data"));

        // Closing removes the listener; even after two opens, none stays registered.
        assertEquals("200", call(a, "openMotionShakeHandler", "{\"open\":0}").getString("state_code"));
        assertTrue(sensors.getListeners().isEmpty());
    }

    @Test
    public void noNetworkImageShowsOnlyAfterAFailedLoad() {
        Web2Activity a = open("url", host + "/page/guide");
        // The test calls the client's callbacks itself instead of loading a page.
        WebViewClient client = shadowOf(a.webView).getWebViewClient();
        // An error reported before the page finishes makes that finish show the no-network image.
        client.onReceivedError(a.webView, -2, "offline", host + "/page/guide");
        client.onPageFinished(a.webView, host + "/page/guide");
        assertEquals(View.VISIBLE, a.no_network.getVisibility());
        // A finish with no error before it hides the image again.
        client.onPageFinished(a.webView, host + "/page/guide");   // the refresh loads
        assertEquals(View.GONE, a.no_network.getVisibility());
    }

    @Test
    public void telLinksAskBeforeCallingAndDownloadsOpenTheFileViewer() {
        Web2Activity a = open("url", host + "/page/guide");
        WebViewClient client = shadowOf(a.webView).getWebViewClient();
        // An ordinary page URL is left to the WebView.
        assertFalse(client.shouldOverrideUrlLoading(a.webView, host + "/page/jobs"));

        // A tel: link is taken over but only asks first: the dialog shows the number and nothing
        // is started yet.
        assertTrue(client.shouldOverrideUrlLoading(a.webView, "tel:12345"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要拨打吗？", shadowOf(dialog).getTitle().toString());
        assertEquals("12345", shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(a).getNextStartedActivity());
        // CALL_PHONE is granted before the click. The looper is then idled to run what the click
        // posted before the ACTION_CALL intent is checked.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:12345", call.getDataString());

        // A CSV download opens ExcelActivity with the download URL as filePath.
        shadowOf(a.webView).getDownloadListener().onDownloadStart(host + "/files/area-stats.csv", "ua",
                "attachment", "text/csv", 300);
        assertEquals(host + "/files/area-stats.csv", next(a, ExcelActivity.class).getStringExtra("filePath"));
    }
}
