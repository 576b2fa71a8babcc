/*
 * Shows a PDF in a screen that can take one of three sources, chosen from intent extras: a memory
 * item looked up by int id, a notification message, or a news item looked up by string id. Each
 * source asks its Retrofit service for the PDF URL and then builds a local path under external
 * storage in the AAApdf directory from the URL's last segment. If that file already exists it is
 * shown at once. If not, getPdf downloads it with OkHttpUtils while the thin progress bar tracks
 * the download, then hands it to load, which opens it in the TbsReaderView. The injected views
 * must be bound in onCreate before setWebView or any of the handlers run, because they all use
 * them.
 */
package com.sj33333.yimentong.data.mvp.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sj33333.yimentong.data.NetWork.PostData;
import com.sj33333.yimentong.data.R;
import com.sj33333.yimentong.data.Session;
import com.sj33333.yimentong.data.jsbridge.BridgeWebView;
import com.sj33333.yimentong.data.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.sdk.TbsReaderView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class X5FileReaderActivity extends AppCompatActivity implements TbsReaderView.ReaderCallback {
    @InjectView(R.id.rl_root)
    RelativeLayout rlRoot;
    @InjectView(R.id.toolbar_x5_file_reader)
    Toolbar toolbar;
    @InjectView(R.id.webView_PDFJS)
    BridgeWebView webView;
    private static final String tag = "X5FileReaderActivity";
    private Context context = this;
    private Activity activity = this;
    /**
     * Reader view added to rlRoot in onCreate; load opens files in it and onDestroy stops it.
     */
    private TbsReaderView mTbsReaderView;
    /**
     * Three-pixel-high bar over the content; it is created only when a request will be made, so
     * the download callbacks expect it to be non-null.
     */
    public PdfProgressView progressView;
    public static float progress = 1;
    /**
     * Set only by the news path, whose cached-file branch reads it back inside the UI runnable.
     */
    private
    String finalPdfFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_x5_file_reader);
        ButterKnife.inject(this);
        mTbsReaderView = new TbsReaderView(this, this);
        // Added before progressView, so the progress bar, added to the same RelativeLayout later,
        // draws on top of the reader.
        rlRoot.addView(mTbsReaderView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        // The id extra is read as a String here, but the memory branch below reads it as an int;
        // the two branches expect differently typed extras under the same key.
        String newsID = getIntent().getStringExtra("id");
        boolean isNoti = getIntent().getBooleanExtra("noti", false);
        String title = getIntent().getStringExtra("title");

        // RxPermission
        RxPermissions permissions = new RxPermissions(this);

        if (!TextUtils.isEmpty(title)) {
            toolbar.setTitle(title);
        }
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            //显示返回按钮
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setWebView(); // 配置 WebView
        // Only the presence of is_memory matters, not its value.
        boolean memory = getIntent().hasExtra("is_memory");
        if (memory) {
            progressView = new PdfProgressView(context);
            progressView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dp2px(context, 3)));
            progressView.setProgress(1);
            rlRoot.addView(progressView);
            // Falls back to -1 when no int id extra exists, and that value is still sent to the
            // server.
            handlePdfForMemory(this, getIntent().getIntExtra("id",-1));
        }else{
            // With no id, the user gets a message and the screen closes itself 1500 ms later
            // instead of making a request.
            if (TextUtils.isEmpty(newsID)) {
                SJExApi.toast(context, "文件资源信息不存在，无法下载");
                SJExApi.delayRun(1500, activity, new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            } else {
                progressView = new PdfProgressView(context);
                progressView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, dp2px(context, 3)));
                progressView.setProgress(1);
                rlRoot.addView(progressView);
                if (isNoti)
                handlePdfForNoti(this, newsID);
                else
                handlePdfForNews(this,newsID);
            }
        }
    }

    /**
     * Looks up a notification message by numeric id and either shows the cached PDF or starts its
     * download on the UI thread.
     */
    private void handlePdfForNoti(final Activity context, String id) {
        if (id == null)
            return;
        // Integer.parseInt throws NumberFormatException for a non-numeric id, and nothing here
        // catches it.
        Session.sjRetrofit.getMessageItem(Integer.parseInt(id), SJExApi.getHeaderMapV3(context)).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call,final  Response<String> response) {
                MsgPDFBean bean= null;
                // A body that Gson cannot parse leaves bean null, which falls through to the PDF
                // resource error message.
                try {
                   bean= SJExApi.getGson().fromJson(response.body(),MsgPDFBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bean!=null && bean.getPdf_url()!=null){
                    final String downloadUrl =bean.getPdf_url();
                    final String pdfDir = Environment.getExternalStorageDirectory().getPath()
                            + File.separator + "AAApdf";
                    File filedir = new File(pdfDir);
                    // If the directory is missing and mkdirs fails, nothing is downloaded and the
                    // bar stays visible.
                    if (!filedir.exists()) {
                        if (!filedir.mkdirs()) {
                            SJExApi.toast(context, "系统无法存储PDF");
                            return;
                        }
                    }
                    final String title = parseName(bean.getPdf_url());
                    final String pdfFile = pdfDir + File.separator
                            + title;
                    final File filePdf = new File(pdfFile); // 源文件
                    // Whether the file exists is the only cache test, so any file already at this
                    // path is treated as the finished PDF.
                    if (!filePdf.exists()) {
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            getPdf(context, title, pdfDir, downloadUrl);
                            }
                        });
                    } else {
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressView.setVisibility(View.GONE);
                                // Cached files on this path open in the web view through the local
                                // pdf.js page, while freshly downloaded ones go through load and
                                // the TbsReaderView.
                                webView.loadUrl(PDFUtil.getPdfjsLocalPath()
                                        + Uri.parse(filePdf.getAbsolutePath()));
                            }
                        });
                    }
                }
                else
                  SJExApi.toast(context,"PDF资源错误");
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                SJExApi.toast(context, "加载失败,请重试!");
            }
        });
    }

    private static String parseName(String url) {
        String fileName = null;
        try {
            fileName = url.substring(url.lastIndexOf("/") + 1);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (TextUtils.isEmpty(fileName)) {
                fileName = String.valueOf(System.currentTimeMillis());
            }
        }
        return fileName;
    }

    private static String parseFormat(String fileName){
        return fileName.substring(fileName.lastIndexOf(".") + 1);
    }

    @Override
    public void onCallBackAction(Integer actionType, Object args, Object result) {

    }

    /**
     * Posts news_id, plus the stored token when one exists, to the news detail endpoint and uses
     * the pdf_name of the first data entry as both download URL and file name source.
     */
    public void handlePdfForNews(final Activity context, final String id) {
        if (id == null) return;
        PostData postData = new PostData();
        postData.add("news_id", id);
        if (!TextUtils.isEmpty(SJExApi.getSP(context, "token"))) {
            Logger.e(SJExApi.getSP(context, "token"));
            postData.add("token", SJExApi.getSP(context, "token"));
        }
        Session.sjRetrofit2.newsDetail(SJExHrAndPr.handlePdfHeader(context), postData.getMap()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, final Response<String> response) {
                Logger.json(response.body());
                PDFBean bean = null;
                try {
                    bean = SJExApi.getGson().fromJson(response.body(), PDFBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An empty or missing data list is reported as a PDF resource error, so get(0)
                // below never runs on an empty list.
                if (bean != null && bean.data != null && bean.data.size() != 0) {
                    final String downloadUrl = bean.data.get(0).pdf_name;
                    final String pdfDir = Environment.getExternalStorageDirectory().getPath()
                            + File.separator + "AAApdf";
                    File filedir = new File(pdfDir);
                    if (!filedir.exists()) {
                        if (!filedir.mkdirs()) {
                            SJExApi.toast(context, "系统无法存储PDF");
                            return;
                        }
                    }

                    final String pdfFile = pdfDir + File.separator
                            + parseName(bean.data.get(0).pdf_name);
                    final File filePdf = new File(pdfFile); // 源文件
                    // Stored in a field so the cached branch can open the same path with load.
                    finalPdfFile = pdfFile;
                    if (!filePdf.exists()) {
                        Log.e("file", "no exist");
                        final PDFBean finalBean = bean;
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // parseName is run again on the same URL here, so it yields the
                                // same file name used for pdfFile unless it falls back to a
                                // timestamp.
                                getPdf(context, parseName(finalBean.data.get(0).pdf_name), pdfDir, downloadUrl);
                            }
                        });
                    } else {
                        Log.e("file", "exist");
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressView.setVisibility(View.GONE);
                                load(finalPdfFile);

                            }
                        });
                    }
                } else {
                    SJExApi.toast(context, "PDF资源错误");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                throwable.printStackTrace();
                SJExApi.toast(context, "加载失败,请重试!");
            }
        });
    }
    /**
     * Same flow as the notification path, but the item comes from memoryDataItem with an int id
     * and the header map.
     */
    public void handlePdfForMemory(Activity context,int id) {
        Session.sjRetrofit.memoryDataItem(SJExApi.getHeaderMapV3(context),id).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call,final  Response<String> response) {
                MsgPDFBean bean=null;
                try {
                    bean= SJExApi.getGson().fromJson(response.body(),MsgPDFBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bean!=null&&bean.getPdf_url()!=null){
                    final String downloadUrl = bean.getPdf_url();
                    final String pdfDir = Environment.getExternalStorageDirectory().getPath()
                            + File.separator + "AAApdf";
                    File filedir = new File(pdfDir);
                    if (!filedir.exists()) {
                        if (!filedir.mkdirs()) {
                            SJExApi.toast(context, "系统无法存储PDF");
                            return;
                        }
                    }

                    final String title=parseName(bean.getPdf_url());
                    final String pdfFile = pdfDir + File.separator
                            + parseName(bean.getPdf_url());
                    final File filePdf = new File(pdfFile); // 源文件
                    Log.e("filedir",pdfFile);
                    if (!filePdf.exists()) {
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getPdf(context, title, pdfDir, downloadUrl);
                            }
                        });
                    } else {
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressView.setVisibility(View.GONE);
                                webView.loadUrl(PDFUtil.getPdfjsLocalPath()
                                        + Uri.parse(filePdf.getAbsolutePath()));


                            }
                        });
                    }
                }else SJExApi.toast(context,"PDF资源错误");


            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                    throwable.printStackTrace();
                    SJExApi.toast(context, "加载失败,请重试!");
            }
        });

    }

    /**
     * Downloads downloadUrl into pdfDir/title, updating progressView as it goes and opening the
     * result with load when it arrives. An empty URL only shows a message. An empty title is
     * replaced by the current time in milliseconds.
     */
    public void getPdf(final Context context, String title, final String pdfDir, String downloadUrl) {
        if (TextUtils.isEmpty(downloadUrl)) {
            SJExApi.toast(context, "PDF文件下载链接不存在");
        } else {
            if (TextUtils.isEmpty(title)) {
                title = String.valueOf(System.currentTimeMillis());
            }
            final String finalTitle = title;
            OkHttpUtils.get().url(downloadUrl).headers(SJExApi.getHeaderMap(context))
                    .build()
                    .execute(new FileCallBack(pdfDir, finalTitle) {
                        @Override
                        public void inProgress(float progress, long total, int id) {
                            super.inProgress(progress, total, id);
                            // progress is a fraction from 0 to 1. At exactly 1 the bar is hidden.
                            // Otherwise it is shown as a percentage, e.g. 0.42 becomes 42.
                            if (progress == 1) {
                                progressView.setVisibility(View.GONE);
                            } else {
                                progressView.setProgress((int) (progress * 100));
                            }

                        }

                        @Override
                        public void onError(okhttp3.Call call, Exception e, int i) {
                            // Removes any partial file, since otherwise the next visit would find
                            // it by path and treat it as a cached, complete PDF.
                            new File(pdfDir, finalTitle).delete();
                            SJExApi.toast(context, "PDF文件下载失败");
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(File file, int i) {
                            // A zero-length file counts as a failed download and is not opened.
                            if (file.exists() && file.length() > 0) {
                                load(file.getAbsolutePath());
                            } else {
                                SJExApi.toast(context, "PDF文件下载失败");
                            }
                        }


                    });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the reader view that load may have opened, after the activity's own teardown.
        mTbsReaderView.onStop();
    }

    /**
     * Rounds dp to the nearest pixel, e.g. 3 dp at density 2.75 gives 3*2.75+0.5 = 8.75, truncated
     * to 8.
     */
    private int dp2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isReturn;
        switch (item.getItemId()) {
            // The toolbar's up arrow, enabled in onCreate, closes the screen.
            case android.R.id.home:
                finish();
                isReturn = true;
                break;
            default:
                isReturn = super.onOptionsItemSelected(item);
                break;
        }
        return isReturn;
    }



    private void setWebView() {
        // Links the page starts downloading are not fetched here but handed to any app that
        // handles ACTION_VIEW for that URI.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        webView.setLayerType(View.LAYER_TYPE_NONE, null);
        WebSettings webSettings = webView.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Appends app and version tokens to the default user agent so served pages can recognize
        // this client.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " developer/sjapp platform/yimentong version/" + WebViewInfoBean.getVersionCode(context));
        // Set HTML Support
        webSettings.setDomStorageEnabled(true);
        // setUseWideViewPort 缩放数量
        webSettings.setUseWideViewPort(true);
        // Lets a page loaded from a file URL read other file URLs, which the cached branches rely
        // on when they append a local file path to PDFUtil.getPdfjsLocalPath().
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAllowFileAccess(true);
        SJExApi.showPicInHTTPs(webSettings);

    }

    /**
     * Opens a local PDF in the TbsReaderView, with TbsReaderTemp under external storage as its
     * working directory.
     */
    private void load(String filename) {
        Log.e("load", "start");
        Bundle bundle = new Bundle();
        bundle.putString("filePath", filename);
        bundle.putString("tempPath", Environment.getExternalStorageDirectory() + "/"
                + "TbsReaderTemp");
        // The file is opened only when preOpen accepts the pdf type; otherwise nothing is shown
        // and no message is given.
        boolean flag = mTbsReaderView.preOpen("pdf", false);
        if (flag) {
            Log.e("load", "start2");
            mTbsReaderView.openFile(bundle);
        }
    }
}
