/*
 * Hosts a JavaScript-bridge web view that shows content chosen from the launching intent's extras.
 * That content is a plain URL, a rich-text or notice page built from host settings, or a news or
 * video item whose link is fetched over the network; types 2 and 4 are handed to
 * WebViewInfoBean.lookPic and PDFUtil.handlePdfByX5 instead. initData sets up the web view
 * settings, clients and named bridge handlers before any load starts, so page scripts can call
 * native code from the first page. The handlers reply with status strings, open dialogs and new
 * screens, run a shake detector that calls back into the page, and fill buttonList, from which the
 * options menu is rebuilt. The web and chrome clients report progress, failed loads and file picks
 * through shared fields such as flag_noNetwork and the two upload callbacks.
 */
package com.sj33333.yimentong.data.mvp.web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.google.gson.reflect.TypeToken;
import com.sj33333.yimentong.data.NetWork.PostData;
import com.sj33333.yimentong.data.R;
import com.sj33333.yimentong.data.Session;
import com.sj33333.yimentong.data.jsbridge.BridgeHandler;
import com.sj33333.yimentong.data.jsbridge.BridgeWebView;
import com.sj33333.yimentong.data.jsbridge.BridgeWebViewClient;
import com.sj33333.yimentong.data.jsbridge.CallBackFunction;
import com.sj33333.yimentong.data.jsbridge.DefaultHandler;
import com.sj33333.yimentong.data.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Web2Activity extends AppCompatActivity {

    private static final String TAG = "Web2Activity";

    @InjectView(R.id.rl_pbweb)
    @Optional RelativeLayout rl_pbweb;
    @InjectView(R.id.toolbar_activity_web2)
    @Optional Toolbar toolbar;
    @InjectView(R.id.bwv_web_activity)
    BridgeWebView webView;
    @InjectView(R.id.no_network)
    ImageView no_network;
    @InjectView(R.id.tv_my_point)
    TextView tv_myPoint;
    @InjectView(R.id.ll_my_point)
    LinearLayout layout_myPoint;
    @InjectView(R.id.tv_cancel_buttons)
    TextView mCancelButtons;
    @InjectView(R.id.view_blank_area)
    View mBlankArea;
    @InjectView(R.id.button_listview)
    ListView mButtonListview;
    @InjectView(R.id.rl_more_button)
    RelativeLayout mMoreButtonLayout;
    @InjectView(R.id.view_blank_area2)
    View viewBlankArea;
    @InjectView(R.id.button_listview2)
    ListView mButtonListview2;
    @InjectView(R.id.rl_more_button2)
    LinearLayout mMoreButtonLayout2;
    @InjectView(R.id.action_menu_view_toolbar_activity_web2)
    ActionMenuView toolbar_actionMenuView;
    @InjectView(R.id.title_toolbar_activity_web2)
    AppCompatTextView toolbar_title;
    @InjectView(R.id.swipe_web2)
    SwipeRefreshLayout swipeWeb2;

    /**
     * Request code for the single-Uri chooser used below Lollipop. REQUEST_SELECT_FILE (100)
     * serves the Lollipop chooser, and onActivityResult tells the two apart by these values.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Both context and activity hold the activity itself, so anonymous listeners and handlers can
     * use them instead of an outer this.
     */
    private Context context = this;

    /**
     * Sensor state is created only when the page turns shaking on through openMotionShakeHandler.
     * It is nulled again when shaking is turned off and in onDestroy, so each of these fields may
     * be null.
     */
    private SensorManager sensorManager = null;
    private Sensor sensor = null;
    private SensorEventListener listener = null;

    private MoreButtonAdapter mBtnListAdapter;
    private MoreButtonAdapter2 mBtnListAdapter2;

    private String phone;
    private String moreButtonJsonString;
    /**
     * Holds the buttons the page sent through navCtlHandler, kept as parsed objects.
     * onPrepareOptionsMenu and onOptionsItemSelected both read it, and each parses an element's
     * toString() as a JSON object with a name field.
     */
    private ArrayList<Object> buttonList = new ArrayList<>();

    private JSONObject mShareJson;
    private Bitmap mShareBitmap;
    /**
     * Pending callback from the older single-Uri chooser hooks. It is answered once in
     * onActivityResult and then cleared.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending Lollipop file-chooser callback. It is answered with a result, or with null, before
     * it is replaced and after the chooser returns.
     */
    public ValueCallback<Uri[]> uploadMessage;
    public static final int REQUEST_SELECT_FILE = 100;
    /**
     * Set when a load reports an error. The next onPageFinished consumes it: it shows the
     * no-network image and resets the flag.
     */
    private boolean flag_noNetwork;
    private Vibrator mVibrator;
    /**
     * Time of the last accepted shake in milliseconds. Because it starts at 0, the first reading
     * that is strong enough always passes the 2000 ms gap check.
     */
    private long lastUpdateTime;
    private SoundPool sndPool;
    /**
     * Maps keys 0 and 1 to SoundPool sound ids. loadSound fills it on a background thread, so it
     * can still be empty right after initData.
     */
    private Map<Integer, Integer> loadSound;
    private String newsId;
    private String title;
    private boolean onlyOneButton;
    private String onlyOneButtonString;
    final String mimeType = "text/html; charset=UTF-8";
    final String encoding = "UTF-8";
    private String token="";
    //关闭自动加载图片
    boolean blockLoadingNetworkImage = false;
    protected Activity activity = this;
    /**
     * Set true when the page calls initHandler.
     */
    boolean bridgeSuccess = false;
    /**
     * Built along with the activity; the tel: dialog uses it to ask for the call permission when
     * the user taps dial.
     */
    private RxPermissions rxPermissions = new RxPermissions(this);
    private boolean hasEnterTheWechat;
    private String type1Url;
    private String mPDFurl;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web2);
        // Views must be bound before initData, which configures webView and loads into it, and
        // before setRefresh, which uses swipeWeb2.
        ButterKnife.inject(this);
        initData();
        setRefresh();
    }

    public void setRefresh() {
        // Pulling down reloads the current page. The spinner is stopped by onPageFinished or
        // onReceivedError of the client installed in setWebViewClient.
        swipeWeb2.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webView.reload();
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    public void initData() {
        // These headers go with every loadUrl in this method, including the later loads made from
        // the network callbacks, which capture this map.
        Map<String, String> map = SJExApi.getHeaderMap(context);

        // Settings, clients and bridge handlers are installed before any loadUrl below, so the
        // first page already has them.
        setWebView();
        setWebViewClient();
        setWebChromeClient();
        setAllHandler();

        final Intent intent = getIntent();
        // A plain URL is loaded only when neither type nor news_id is present. An intent that has
        // type and news_id goes to the switch below instead, even if it also carries url.
        if (!intent.hasExtra("type") && !intent.hasExtra("news_id") && intent.hasExtra("url")) {
            String mTitle = intent.hasExtra("title") ? intent.getStringExtra("title") : "";
            setTitle(mTitle);
            // 打开外部链接
            webView.loadUrl(intent.getStringExtra("url"), map);
        }

        // Both extras are needed. The type string picks how the item is shown, and a type with no
        // matching case loads nothing.
        if (intent.hasExtra("type") && intent.hasExtra("news_id")) {
            newsId = intent.getStringExtra("news_id");
            title = intent.hasExtra("title") ? intent.getStringExtra("title") : "";
            setTitle(title);
            String type = intent.getStringExtra("type");
            boolean is_notice = intent.getBooleanExtra("is_notice", false);
            switch (type) {
                case "1": // 富文本
                    setTitle(title);
                    if (is_notice) {
                        // Example: with area_id 7 and news_id 42, the notice URL is the notice
                        // host plus app/notice/info/42/7/ plus the device UUID. The non-notice URL
                        // instead puts news_id, a fixed color_value and area_id into a query
                        // string on the main host.
                        String ip = SJExApi.getHostNoti(context);
                        type1Url = ip+"app/notice/info/" + newsId+"/"+SJExApi.getSP(context,"area_id")+"/"+DeviceUtils.getUUID(context);
                    } else {
                        type1Url = SJExApi.getHost(context) + "News/newsshow?news_id=" + newsId+"&color_value=1C1929"+"&area_id="+SJExApi.getSP(context,"area_id");
                    }
                    if (!TextUtils.isEmpty(type1Url)) {
                        webView.loadUrl(type1Url, map);
                    }
                    Logger.e(type1Url);
                    break;
                case "2": //图集
                    // Types 2 and 4 only pass the intent or the news id on; nothing is loaded into
                    // this web view for them.
                    WebViewInfoBean.lookPic(activity, intent);
                    break;
                case "3": //url
                    setTitle(title);
                    // An explicit url extra takes priority. Without one, the link is fetched from
                    // the news-detail endpoint by news_id.
                    if (intent.hasExtra("url")) {
                        webView.loadUrl(intent.getStringExtra("url"), map);
                    } else {
                        if (intent.hasExtra("link") && intent.getBooleanExtra("link", false)) {
                            // Posts news_id and, on reply, loads data[0].link with the same
                            // headers. An empty data list or a body that does not parse raises an
                            // exception inside the try, and a toast is shown instead.
                            Session.sjRetrofit2.newsDetail(map, new PostData().add("news_id", newsId).getMap()
                            ).enqueue(new Callback<String>() {
                                @Override
                                public void onResponse(Call<String> call, Response<String> response) {
                                    try {
                                        NewsDetailBean bean = SJExApi.getGson().fromJson(response.body(), NewsDetailBean.class);
                                        if (bean != null && bean.data.get(0) != null && bean.data.get(0).link != null)
                                            webView.loadUrl(bean.data.get(0).link, map);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        SJExApi.toast(context, "没有数据");
                                    }
                                }

                                @Override
                                public void onFailure(Call<String> call, Throwable throwable) {
                                    // Network failures are only logged; nothing is loaded and no
                                    // toast appears.
                                    throwable.printStackTrace();
                                }
                            });
                        } else {
                            // Same request and handling as the branch above.
                            Session.sjRetrofit2.newsDetail(map, new PostData().add("news_id", newsId).getMap()
                            ).enqueue(new Callback<String>() {
                                @Override
                                public void onResponse(Call<String> call, Response<String> response) {
                                    try {
                                        NewsDetailBean bean = SJExApi.getGson().fromJson(response.body(), NewsDetailBean.class);
                                        if (bean != null && bean.data.get(0) != null && bean.data.get(0).link != null)
                                            webView.loadUrl(bean.data.get(0).link, map);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        SJExApi.toast(context, "没有数据");
                                    }
                                }

                                @Override
                                public void onFailure(Call<String> call, Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            });

                        }
                    }
                    break;
                case "4": //pdf
                    PDFUtil.handlePdfByX5(context, newsId);
                    break;
                case "5": //video
                        // The video item's detail is fetched the same way. When the reply has a
                        // video_link, a non-empty title from the reply replaces the intent's
                        // title, and that link is loaded.
                        Session.sjRetrofit2.newsDetail(map, new PostData().add("news_id", newsId).getMap()
                        ).enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                try {
                                    VideoBean bean = SJExApi.getGson().fromJson(response.body(), VideoBean.class);
                                    if (bean != null && bean.data.get(0) != null && bean.data.get(0).video_link != null) {
                                        if (!TextUtils.isEmpty(bean.data.get(0).title))
                                            setTitle(bean.data.get(0).title);
                                        webView.loadUrl(bean.data.get(0).video_link, map);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    SJExApi.toast(context, "没有数据");
                                }
                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
                    break;
            }
        }

        // A pool of at most two simultaneous streams on the music stream. The shake handler plays
        // the sound stored under key 0.
        sndPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 5);
        loadSound = loadSound(sndPool, activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // onResume is looked up and invoked by reflection. Any failure is caught and logged,
            // so the activity still resumes.
            webView.getClass().getMethod("onResume").invoke(webView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any JCVideoPlayer playback when the screen is left, then pauses the web view by
        // reflection as in onResume.
        JCVideoPlayer.releaseAllVideos();
        try {
            webView.getClass().getMethod("onPause").invoke(webView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Lets the video player take the back action first. Otherwise the activity closes without
        // walking web history; for the back key, onKeyDown does that walk.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        finish();
    }

    private void setWebChromeClient() {
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The progress container is shown for any value below 100 and hidden at 100.
                if (newProgress == 100) {
                    rl_pbweb.setVisibility(View.GONE);
                } else {
                    rl_pbweb.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }

            // These openFileChooser variants carry no @Override. Each stores the single-Uri
            // callback and opens an image-only picker. The pick comes back under
            // FILECHOOSER_RESULTCODE, which onActivityResult handles only below Lollipop.
            protected void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // A still-pending callback is answered with null first, so the page's earlier
                // request is closed before the new one is stored.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }

                uploadMessage = filePathCallback;

                // The chooser intent is built from the page's own accept types and options through
                // FileChooserParams.
                Intent intent = fileChooserParams.createIntent();

                boolean result = false;
                try {
                    startActivityForResult(intent, REQUEST_SELECT_FILE);
                    result = true;
                } catch (ActivityNotFoundException e) {
                    // When no app can handle the intent, the callback is dropped and false is
                    // returned, telling the web view the chooser did not open.
                    uploadMessage = null;
                    SJExApi.toast(context, "Cannot Open File Chooser");
                }
                return result;
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            }
        });
    }

    private void setWebView() {
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Every download is handed to ExcelActivity with the download URL as the filePath
                // extra. The other download details are ignored.
                Intent intent = new Intent(context, ExcelActivity.class);
                intent.putExtra("filePath", url);
                startActivity(intent);
            }
        });
        webView.setLayerType(View.LAYER_TYPE_NONE, null);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        // Appends app markers and the version code and name, separated by single spaces, to the
        // default user agent, so served pages can recognise this app.
        settings.setUserAgentString(settings.getUserAgentString()
                + " developer/sjapp"
                + " platform/yimentong"
                + " versionCode/" + WebViewInfoBean.getVersionCode(context)
                + " versionName/" + WebViewInfoBean.getVersionName(context)
        );
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        // Every load bypasses the HTTP cache and goes to the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);
        SJExApi.showPicInHTTPs(settings);
    }

    /**
     * Registers each named handler the page can call through the bridge. Handlers answer through
     * function.onCallBack, usually with one of the status strings from WebViewInfoBean, and some
     * answer only later or not at all, as noted on each.
     */
    private void setAllHandler() {
        // initHandler
        webView.registerHandler("initHandler", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Only records that the page called initHandler; no reply is sent.
                bridgeSuccess = true;
            }

        });
        // defaultHandler
        webView.setDefaultHandler(new DefaultHandler());
        // showVideoHandler
        webView.registerHandler("showVideoHandler", new ShowVideoHandler(Web2Activity.this));
        // showNativeVideoHandler
        webView.registerHandler("showNativeVideoHandler", new showNativeVideoHandler(Web2Activity.this, webView));
        // getDeviceInfoHandler
        webView.registerHandler("getDeviceInfoHandler", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                function.onCallBack(WebViewInfoBean.getDeviceInfo(context));
            }

        });
        // exitHandler
        webView.registerHandler("exitHandler", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // The 200 reply is sent before finish is called.
                function.onCallBack(WebViewInfoBean.sStatusCode200);
                finish();
            }

        });
        // loginHandler
        webView.registerHandler("loginHandler", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                function.onCallBack(WebViewInfoBean.sStatusCode200);
            }

        });
        // checkLoginHandler
        webView.registerHandler("checkLoginHandler", new BridgeHandler() {


            @Override
            public void handler(String data, CallBackFunction function) {
            }

        });
        // showImagesHandler
        webView.registerHandler("showImagesHandler", new BridgeHandler() {


            @Override
            public void handler(String data, CallBackFunction function) {
                // A null payload is answered with 204 and opens nothing. Otherwise the raw JSON
                // goes to ViewPagerActivityEx as the json extra, and 200 is returned right after
                // the start request.
                if (data != null) {
                    Intent intent = new Intent(context, ViewPagerActivityEx.class);
                    intent.putExtra("json", data);
                    startActivity(intent);
                    function.onCallBack(WebViewInfoBean.sStatusCode200);
                } else
                    function.onCallBack(WebViewInfoBean.sStatusCode204);
            }

        });
        // getLocationHandler
        webView.registerHandler("getLocationHandler", new BridgeHandler() {


            @Override
            public void handler(String data, CallBackFunction function) {
                function.onCallBack(WebViewInfoBean.getLatAndLng(context));
            }

        });
        // getNetworkHandler
        webView.registerHandler("getNetworkHandler", new BridgeHandler() {


            @Override
            public void handler(String data, CallBackFunction function) {
                function.onCallBack(WebViewInfoBean.getNetworkType(context));
            }

        });
        // showMapHandler
        webView.registerHandler("showMapHandler", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Always answers with sStatusCode500 and does nothing else.
                function.onCallBack(WebViewInfoBean.sStatusCode500);
            }

        });
        // setPageInfoHandler
        webView.registerHandler("setPageInfoHandler", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                function.onCallBack(WebViewInfoBean.getPageInfo());
            }

        });
        // navCtlHandler
        webView.registerHandler("navCtlHandler", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Example: {"button":[{"name":"Share"}]} clears buttonList and adds that one
                // object. invalidateOptionsMenu then makes onPrepareOptionsMenu show it as a
                // single always-visible toolbar action. A payload without a button key leaves the
                // list as it was but still answers 200, and empty data answers 204.
                if (!TextUtils.isEmpty(data)) {
                    moreButtonJsonString = data;
                    Map<String, Object> dataMap = SJExApi.getGson()
                            .fromJson(data, new TypeToken<Map<String, Object>>() {
                            }.getType());

                    if (dataMap != null) {
                        if (dataMap.get("button") != null) {
                            buttonList.clear();
                            // Gson turns a JSON array read as Object into an ArrayList, which is
                            // why this cast holds. An empty array leaves buttonList empty, so the
                            // rebuilt menu is blank.
                            ArrayList<Object> btnArray = (ArrayList<Object>) dataMap.get("button");
                            if (btnArray != null && btnArray.size() > 0)
                                buttonList.addAll(btnArray);
                            invalidateOptionsMenu();
                        }
                        function.onCallBack(WebViewInfoBean.sStatusCode200);
                    }
                } else {
                    function.onCallBack(WebViewInfoBean.sStatusCode204);
                }
            }

        });

        // openShareHandler
        webView.registerHandler("openShareHandler", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // Invalid JSON is answered with sStatusCode302 at once. Otherwise the cover
                    // image is fetched on a new thread.
                    mShareJson = new JSONObject(data);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (mShareJson != null && mShareJson.getString("cover") != null) {
                                    // Glide's get() blocks until the full-size bitmap is decoded,
                                    // which is why this runs off the main thread. A missing cover
                                    // key or a failed load lands in the catch and answers with a
                                    // literal 302 state code.
                                    mShareBitmap = Glide.
                                            with(context).
                                            asBitmap().
                                            load(mShareJson.getString("cover")).
                                            into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).
                                            get();
                                    // Posts a message to handler once the bitmap is stored in
                                    // mShareBitmap.
                                    handler.sendEmptyMessage(235425);
                                }
                            } catch (Exception e) {
                                function.onCallBack("{\"state_code\":\"302\"}");
                                e.printStackTrace();
                            }
                        }
                    }).start();
                } catch (Exception ex) {
                    function.onCallBack(WebViewInfoBean.sStatusCode302);
                    return;
                }
            }
        });
        // openMotionShakeHandler
        webView.registerHandler("openMotionShakeHandler", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject object = new JSONObject(data);
                    // Payload {"open":1} starts shake detection and {"open":0} stops it. A missing
                    // open key or bad JSON answers 302, and any other open value gets no reply.
                    if (object.has("open")) {
                        int isOpen = object.getInt("open");
                        if (isOpen == 1) {
                            sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
                            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                            mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                            // A listener left from an earlier open is unregistered before it is
                            // replaced, so repeated open calls do not stack listeners.
                            if (sensorManager != null && listener != null)
                                sensorManager.unregisterListener(listener);

                            listener = new SensorEventListener() {
                                @Override
                                public void onSensorChanged(SensorEvent event) {

                                    // The absolute acceleration on each axis is compared with 15,
                                    // in the sensor's m/s² units. A phone lying still reads about
                                    // 9.8 on one axis, so only a sharp jolt passes.
                                    float xValue = Math.abs(event.values[0]);
                                    float yValue = Math.abs(event.values[1]);
                                    float zValue = Math.abs(event.values[2]);
                                    float threshold = 15;

                                    long currentUpdateTime = System.currentTimeMillis();
                                    long timeInterval = currentUpdateTime - lastUpdateTime;

                                    // Example: readings 3, 16 and 9 with the last shake 2500 ms
                                    // ago pass both tests. The same readings 1500 ms after the
                                    // last shake are ignored, so at most one shake counts every 2
                                    // seconds.
                                    if ((xValue > threshold || yValue > threshold || zValue > threshold) && timeInterval > 2000) {
                                        lastUpdateTime = currentUpdateTime;
                                        if (mVibrator != null && mVibrator.hasVibrator()) {
                                            // The pattern waits 500 ms, vibrates 200 ms, waits 500
                                            // ms, then vibrates 200 ms; -1 plays it once.
                                            mVibrator.vibrate(new long[]{500, 200, 500, 200}, -1);
                                        }
                                        // Plays the key-0 sound at full volume in both channels,
                                        // with priority 0, no loop, at 1.2 times normal speed. The
                                        // page is then told through motionShakeHandler, with no
                                        // reply expected.
                                        sndPool.play(loadSound.get(0), 1f, 1f, 0, 0, 1.2f);
                                        webView.callHandler("motionShakeHandler", "yes", null);
                                        // Vibration is cancelled one second after the shake.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (mVibrator != null)
                                                    mVibrator.cancel();
                                            }
                                        }, 1000);
                                    }
                                }

                                @Override
                                public void onAccuracyChanged(Sensor sensor, int accuracy) {
                                }
                            };

                            // 200 is returned only when the device has an accelerometer; without
                            // one the page gets no reply.
                            if (sensorManager != null && sensor != null) {
                                //SensorManager.SENSOR_DELAY_NORMAL:按照正常速度
                                sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
                                function.onCallBack(WebViewInfoBean.sStatusCode200);
                            }
                        } else if (isOpen == 0) {
                            // Stopping unregisters the listener and nulls all sensor state and the
                            // vibrator, so a later open builds them fresh.
                            if (sensorManager != null && listener != null && sensor != null) {
                                sensorManager.unregisterListener(listener, sensor);
                            }
                            listener = null;
                            sensor = null;
                            sensorManager = null;
                            if (mVibrator != null) {
                                mVibrator.cancel();
                                mVibrator = null;
                            }
                            function.onCallBack(WebViewInfoBean.sStatusCode200);
                        }
                    } else
                        function.onCallBack(WebViewInfoBean.sStatusCode302);
                } catch (Exception e) {
                    function.onCallBack(WebViewInfoBean.sStatusCode302);
                }
            }

        });

        // AlertDialogHandler
        webView.registerHandler("AlertDialogHandler", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Empty data gets no reply. A button is added only for each text the page gives.
                // Confirm answers 200 and cancel answers 204, and the reply is sent when the user
                // taps, not when the dialog is shown.
                if (!TextUtils.isEmpty(data)) {
                    try {
                        AlertDialogBean bean = SJExApi.getGson().fromJson(data, AlertDialogBean.class);
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        if (!TextUtils.isEmpty(bean.getTitle()))
                            builder.setTitle(bean.getTitle());
                        if (!TextUtils.isEmpty(bean.getContent()))
                            builder.setMessage(bean.getContent());
                        if (!TextUtils.isEmpty(bean.getConfirm()))
                            builder.setPositiveButton(bean.getConfirm(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int i) {
                                    function.onCallBack(WebViewInfoBean.sStatusCode200);
                                    dialog.dismiss();
                                }
                            });
                        if (!TextUtils.isEmpty(bean.getCancel()))
                            builder.setNegativeButton(bean.getCancel(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    function.onCallBack(WebViewInfoBean.sStatusCode204);
                                    dialogInterface.dismiss();
                                }
                            });
                        // A dialog with neither button can be cancelled and then sends no reply.
                        // With either button it cannot be cancelled, so the user must tap one to
                        // dismiss it.
                        if (TextUtils.isEmpty(bean.getConfirm()) & TextUtils.isEmpty(bean.getCancel())) {
                            builder.setCancelable(true);
                        } else {
                            builder.setCancelable(false);
                        }

                        builder.create().show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failure to parse the payload or build the dialog answers 500.
                        function.onCallBack(WebViewInfoBean.sStatusCode500);
                        return;
                    }
                }
            }

        });
        webView.registerHandler("RefreshHandler", new RefreshHandler(context, Web2Activity.this.webView));
        initOpenNewWindow();
    }

    /**
     * 监听新窗口打开
     */
    private void initOpenNewWindow() {
        webView.registerHandler("openNoticeHandler",new OpenNotificationHandler(context));
        webView.registerHandler("openNewWindowHandler", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Invalid JSON is logged and ignored. This handler never calls function, so the
                // page gets no reply in any case.
                Map<String, Object> dataMap = null;
                try {
                    dataMap =
                            SJExApi.getGson().fromJson(data, new TypeToken<Map<String, Object>>() {}.getType());
                }catch (Exception e){
                    e.printStackTrace();
                    return;
                }
                if (dataMap != null) {
                    // Example: {"module":"news","id":12,"title":"A","type":"1"} starts a new
                    // Web2Activity with news_id 12 and type 1, which its initData shows as the
                    // type 1 rich-text page. Extras are read with org.json rather than from
                    // dataMap, where Gson would have turned the number 12 into 12.0.
                    if (dataMap.get("module") != null) {
                        String module = dataMap.get("module").toString();
                        String type = "";
                        String id = "";
                        String pid = "";
                        String cat_name = "";
                        String has_child = "";
                        if (dataMap.containsKey("level"))
                            type = dataMap.get("level").toString();
                        if (dataMap.containsKey("id"))
                            id = dataMap.get("id").toString();
                        if (dataMap.containsKey("pid"))
                            pid = dataMap.get("pid").toString();
                        if (dataMap.containsKey("cat_name"))
                            cat_name = dataMap.get("cat_name").toString();
                        if (dataMap.containsKey("has_child")) {
                            has_child = dataMap.get("has_child").toString();
                        }
                        switch (module) {
                            // Missing keys become empty strings. Since type and news_id are then
                            // always present, the new screen never takes its plain-URL path.
                            case "news": {
                                Intent intent_news = new Intent(Web2Activity.this.context, Web2Activity.class);
                                try {
                                    JSONObject jsonNews = new JSONObject(data);
                                    intent_news.putExtra("news_id", jsonNews.has("id") ? jsonNews.get("id").toString() : "");
                                    intent_news.putExtra("title", jsonNews.has("title") ? jsonNews.get("title").toString() : "");
                                    intent_news.putExtra("type", jsonNews.has("type") ? jsonNews.get("type").toString() : "");
                                    intent_news.putExtra("cover", jsonNews.has("cover") ? jsonNews.get("cover").toString() : "");
                                    startActivity(intent_news);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            }
                            case "album": {
                                Intent intent_pic = new Intent(Web2Activity.this.context, PictureSets2Activity.class);
                                try {
                                    JSONObject jsonPic = new JSONObject(data);
                                    intent_pic.putExtra("news_id", jsonPic.has("id") ? jsonPic.get("id").toString() : "");
                                    intent_pic.putExtra("title", jsonPic.has("title") ? jsonPic.get("title").toString() : "");
                                    intent_pic.putExtra("type", jsonPic.has("type") ? jsonPic.get("type").toString() : "");
                                    intent_pic.putExtra("cover", jsonPic.has("cover") ? jsonPic.get("cover").toString() : "");
                                    startActivity(intent_pic);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            }
                            // Only keys that are present are copied. A payload with url but no id
                            // or type opens the plain-URL path of initData, while adding type and
                            // id routes it through the switch instead.
                            case "webview": {
                                Intent intent_url = new Intent(Web2Activity.this.context, Web2Activity.class);
                                try {
                                    JSONObject jsonUrl = new JSONObject(data);
                                    if (jsonUrl.has("id")) {
                                        intent_url.putExtra("news_id", jsonUrl.get("id").toString());
                                    }
                                    if (jsonUrl.has("title")) {
                                        intent_url.putExtra("title", jsonUrl.get("title").toString());
                                    }
                                    if (jsonUrl.has("url")) {
                                        intent_url.putExtra("url", jsonUrl.get("url").toString());
                                    }
                                    if (jsonUrl.has("type")) {
                                        intent_url.putExtra("type", jsonUrl.get("type").toString());
                                    }
                                    if (jsonUrl.has("cover")) {
                                        intent_url.putExtra("cover", jsonUrl.get("cover").toString());
                                    }
                                    startActivity(intent_url);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            }
                            // This module is accepted but does nothing.
                            case "newscatlist": {
                                break;
                            }
                            case "pdf": {
                                try {
                                    JSONObject jsonUrl = new JSONObject(data);
                                    // A payload without id throws JSONException here, which is
                                    // only logged.
                                    PDFUtil.handlePdfByX5(context, jsonUrl.get("id").toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            }
                            // As with news, the new screen's behaviour depends on the type sent.
                            // Type 5 makes its initData fetch and load the video link.
                            case "video": {
                                Intent intent_video = new Intent(Web2Activity.this.context, Web2Activity.class);
                                try {
                                    JSONObject jsonUrl = new JSONObject(data);
                                    intent_video.putExtra("news_id", jsonUrl.has("id") ? jsonUrl.get("id").toString() : "");
                                    intent_video.putExtra("title", jsonUrl.has("title") ? jsonUrl.get("title").toString() : "");
                                    intent_video.putExtra("type", jsonUrl.has("type") ? jsonUrl.get("type").toString() : "");
                                    intent_video.putExtra("cover", jsonUrl.has("cover") ? jsonUrl.get("cover").toString() : "");
                                    startActivity(intent_video);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            }
                        }
                    }
                }
            }

        });
    }


    /**
     * Loads the two shake sounds on a new thread and returns the map at once, before it is filled.
     * Key 0 holds the male shake sound and key 1 the match sound, both as SoundPool ids. Callers
     * cannot assume either key exists yet.
     */
    public static Map<Integer, Integer> loadSound(final SoundPool pool, final Activity context) {
        final Map<Integer, Integer> soundPoolMap = new HashMap<>();
        new Thread() {
            public void run() {
                // Both asset descriptors are opened before either load, and try-with-resources
                // closes them afterwards. If either asset cannot be opened, neither sound is
                // stored.
                try (AssetFileDescriptor male = context.getAssets().openFd("sound/shake_sound_male.mp3");
                     AssetFileDescriptor match = context.getAssets().openFd("sound/shake_match.mp3")) {
                    soundPoolMap.put(0, pool.load(male, 1));
                    soundPoolMap.put(1, pool.load(match, 1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
        return soundPoolMap;
    }


    /**
     * Both blank areas have the same effect: they hide only the second more-button panel. The
     * listeners are attached in Web2Activity$$ViewInjector.inject.
     */
    @OnClick({R.id.view_blank_area, R.id.view_blank_area2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_blank_area:
                mMoreButtonLayout2.setVisibility(View.GONE);
                break;
            case R.id.view_blank_area2:
                mMoreButtonLayout2.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Adapter listing the page's buttons for the second panel. The constructor keeps the caller's
     * list itself, not a copy, so later changes to that list show up in getCount.
     */
    private class MoreButtonAdapter2 extends BaseAdapter {
        private ArrayList<Object> buttonList = new ArrayList<>();
        private LayoutInflater mInflater = null;

        private MoreButtonAdapter2(ArrayList<Object> buttonList, Context context) {
            this.buttonList = buttonList;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return buttonList.size();
        }

        @Override
        public Object getItem(int position) {
            return buttonList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a fresh row on every call, without reusing convertView; the row is 48 dp tall
         * via dp2px and shows the item's name. A tap hides the second panel and sends the item's
         * raw text to the page's navBtnCatchHandler without a reply callback. An item that fails
         * to parse yields null.
         */
        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final TextView view;
            try {
                final String data = getItem(position).toString();
                JSONObject jsonObject = new JSONObject(data);
                view = (TextView) mInflater.inflate(R.layout.item_more_button_listview2, null);
                view.setHeight(dp2px(context, 48.0f));

                view.setText(jsonObject.getString("name"));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMoreButtonLayout2.setVisibility(View.GONE);
                        webView.callHandler("navBtnCatchHandler", data, null);
                    }
                });
            } catch (Exception ex) {
                return null;
            }
            return view;
        }
    }

    /**
     * Works like MoreButtonAdapter2 but for the first panel, with 40 dp rows from ConvertUtils.
     */
    class MoreButtonAdapter extends BaseAdapter {

        private ArrayList<Object> buttonList = new ArrayList<>();
        private LayoutInflater mInflater = null;

        public MoreButtonAdapter(ArrayList<Object> buttonList, Context context) {
            this.buttonList = buttonList;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return buttonList.size();
        }

        @Override
        public Object getItem(int i) {
            return buttonList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final TextView buttonView;
            try {
                final String data = getItem(i).toString();
                JSONObject jsonObject = new JSONObject(data);
                buttonView = (TextView) mInflater.inflate(R.layout.item_more_button_listview, null);
                buttonView.setHeight(ConvertUtils.dp2px(40.0f));

                buttonView.setText(jsonObject.getString("name"));
                buttonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mMoreButtonLayout.setVisibility(View.GONE);
                        // The page receives the item's original text as the data, and its reply is
                        // ignored by an empty callback.
                        webView.callHandler("navBtnCatchHandler", data, new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {

                            }
                        });
                    }
                });
            } catch (Exception ex) {
                return null;
            }
            return buttonView;
        }

    }
    protected void setWebViewClient() {
        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                if (swipeWeb2 != null)
                    swipeWeb2.setRefreshing(false);
                // An error reported during this load sets flag_noNetwork before this runs. Here it
                // becomes the visible no-network image and is cleared, so the next clean load
                // hides the image again.
                if (flag_noNetwork)
                    no_network.setVisibility(View.VISIBLE);
                else
                    no_network.setVisibility(View.GONE);
                flag_noNetwork = false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Defers entirely to BridgeWebViewClient; no SSL handling of its own.
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // tel: links are not loaded. The number after the four-character prefix, for
                // example 12345 from tel:12345, is shown in a confirmation dialog. phone is a
                // field, so the dial button uses the URL from the latest click.
                if (url.startsWith("tel:")) {
                    phone = url;
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("确定要拨打吗？");
                    builder.setMessage(phone.substring(4));
                    builder.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Dials at once if CALL_PHONE is already granted. Otherwise it asks
                            // through RxPermissions and dials only if the user grants the
                            // permission, doing nothing on refusal.
                            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(phone));
                                startActivity(intent);
                            } else {
                                rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean granted) throws Exception {
                                        if (granted) {
                                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(phone));
                                            startActivity(intent);
                                        }
                                    }
                                });
                            }
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.create().show();
                } else if (url.startsWith("shengjie://")) {
                    // Returning true stops the web view from loading URLs with this scheme;
                    // nothing else happens.
                    return true;
                } else if (url.contains("mqqwpa://im/chat?")) {
                    String[] array = url.split("&");
                    String qq = null;
                    if (array.length > 1) {
                        qq = array[1].replace("uin=", "");
                    }
                    // The chat intent is opened only when isQQAvailable finds the app's package;
                    // otherwise a toast is shown. Either way, the URL is not loaded in the web
                    // view.
                    if (isQQAvailable(context)) {
                        String qqChatUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qqChatUrl));
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                    } else {
                        SJExApi.toast(context, "未安装QQ客户端");
                    }
                } else {
                    // Every other URL is passed to BridgeWebViewClient, whose return value decides
                    // whether the web view loads it.
                    return super.shouldOverrideUrlLoading(webView, url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Marks the current load as failed for onPageFinished and stops the refresh
                // spinner.
                flag_noNetwork = true;
                if (swipeWeb2 != null)
                    swipeWeb2.setRefreshing(false);
            }
        });
    }

    /**
     * 判断 用户是否安装QQ客户端
     */
    private boolean isQQAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        // Scans every installed package for an exact name match. An empty list returns false.
        for (int i = 0; i < pinfo.size(); i++) {
            String pn = pinfo.get(i).packageName;
            if (pn.equals("com.tencent.mobileqq")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled in this order: the video player, then web history, then closing with a
        // fade. For back, true is returned and super.onKeyDown is never called.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (JCVideoPlayer.backPress())
                return true;
            else if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Stops loading and releases sound, vibration and sensor state before super.onDestroy.
        // Each step is null-checked because shaking may never have been turned on.
        if (webView != null)
            webView.stopLoading();
        if (loadSound != null) {
            loadSound.clear();
        }
        if (mVibrator != null) {
            mVibrator.cancel();
            mVibrator = null;
        }
        if (sndPool != null) {
            sndPool.release();
            sndPool = null;
        }
        if(sensorManager!=null && listener!=null && sensor!=null) {
            sensorManager.unregisterListener(listener, sensor);
        }
        listener = null;
        sensor = null;
        sensorManager = null;
        super.onDestroy();
    }

    @SuppressLint("InflateParams")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On Lollipop and later, only REQUEST_SELECT_FILE is handled, and parseResult turns a
        // cancelled or failed pick into null. Below Lollipop, the single-Uri path passes null
        // unless the pick returned RESULT_OK with data, and any other request code shows an
        // upload-failure toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == REQUEST_SELECT_FILE) {
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                    uploadMessage = null;
                }
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage)
                return;

            Uri result = null;

            if (data != null && resultCode == RESULT_OK) {
                result = data.getData();
            }

            // The callback is answered exactly once and then cleared, so a later result under the
            // same code stops at the null check.
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else {
            SJExApi.toast(context, "Failed to Upload Image");
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };


    /**
     * Adding 0.5 before the cast rounds to the nearest pixel. 10 dp at density 1.75 is 17.5, plus
     * 0.5 gives 18.0, so 18. 48 dp at density 2.0 gives 96.5, cast to 96.
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Because it takes a String, calls with a String resolve here rather than to
     * Activity.setTitle(CharSequence). Shows the title on a single line, ellipsized at the end,
     * and installs toolbar as the action bar with an up arrow and no built-in title. It also fills
     * the hidden action menu view, whose item destroys the web view and closes the activity.
     */
    private void setTitle(String title) {
        toolbar_title.setText(title);
        toolbar_title.setSingleLine();
        toolbar_title.setEllipsize(TextUtils.TruncateAt.END);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        toolbar_actionMenuView.setVisibility(View.GONE);
        getMenuInflater().inflate(R.menu.menu_toolbar_left, toolbar_actionMenuView.getMenu());
        toolbar_actionMenuView.setOnMenuItemClickListener(new ActionMenuView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                webView.destroy();
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                return true;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_web2, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        // A single button becomes an always-shown toolbar action; two or more go into the overflow
        // menu. clear() also drops the items inflated from menu_web2, so only page buttons remain.
        // Items are added by title without an id, so onOptionsItemSelected matches them by title.
        if (buttonList.size() == 1) {
            try {
                menu.add(new JSONObject(buttonList.get(0).toString()).getString("name"))
                        .setVisible(true).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (buttonList.size() > 1) {
            for (Object button : buttonList) {
                try {
                    menu.add(new JSONObject(button.toString()).getString("name"))
                            .setVisible(true).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow steps back in web history, or closes the activity when there is none.
        if (item.getItemId() == android.R.id.home) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
        // Every button whose name equals the tapped item's title sends its JSON to the page's
        // navBtnCatchHandler, so buttons with equal names all fire. A button that fails to parse
        // stops the scan there. The method always returns true.
        for (Object button : buttonList) {
            JSONObject jsonObject;
            String name;
            String title;
            try {
                jsonObject = new JSONObject(button.toString());
                name = jsonObject.getString("name");
                title = (String) item.getTitle();
                if (name.equals(title)) {
                    webView.callHandler("navBtnCatchHandler", jsonObject.toString(), null);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                break;
            }
        }
        return true;
    }

}
