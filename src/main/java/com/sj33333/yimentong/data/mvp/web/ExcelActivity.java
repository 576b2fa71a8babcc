/*
 * Downloads the file named by the "filePath" intent extra and shows it in place, with a spinner
 * dialog up while it loads. Retrofit delivers the response, and a worker thread copies the body
 * into a temp file on external storage. The thread reports the result to MyHandler, which runs the
 * display step on the main thread. A name containing "pdf" opens in the bundled pdf.js viewer
 * inside the web view, and any other format goes to TbsReaderView. The static fields extension and
 * tempFileName carry state from the download callbacks to the handler. onDestroy deletes the temp
 * file.
 */
package com.sj33333.yimentong.data.mvp.web;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sj33333.yimentong.data.R;
import com.sj33333.yimentong.data.Session;
import com.sj33333.yimentong.data.jsbridge.BridgeWebView;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExcelActivity extends AppCompatActivity {
    private Context context = this;

    /**
     * Created during construction on the main thread, so messages from the download thread are
     * handled there and may touch views.
     */
    private MyHandler handler = new MyHandler(this);

    /**
     * Static, holding only a weak reference, so a pending message doesn't keep a finished activity
     * alive. Messages for a destroyed or collected activity are dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<ExcelActivity> weakReference;

        private MyHandler(ExcelActivity context) {
            weakReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            ExcelActivity ac = weakReference.get();
            if (ac == null || ac.isDestroyed())
                return;
            switch (msg.what) {
                // Sent after the body was fully written. The static tempFileName holds the path
                // that was just written.
                case 1111:
                    ac.unLoading();
                    ac.displayFile(tempFileName);
                    break;
                // Sent by the download thread when the copy failed.
                case 1112:
                    ac.unLoading();
                    SJExApi.toast(ac, "下载失败");
                    break;
            }
        }
    }

    private static String extension;
    private String downloadPath;
    private ProgressDialog loadingDialog;
    private static String tempFileName;
    private File downloadedFile;

    private static TbsReaderView mTbsReaderView;
    @InjectView(R.id.excel_root)
    LinearLayout excelRoot;

    @InjectView(R.id.webView_excel)
    BridgeWebView webView_Excel;

    public static final String FilePath = "filePath";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_excel);
        ButterKnife.inject(this);

        // The callback ignores every action, so the reader is used only to open the file.
        mTbsReaderView = new TbsReaderView(this, new TbsReaderView.ReaderCallback() {
            @Override
            public void onCallBackAction(Integer actionType, Object args, Object result) {
            }
        });
        excelRoot.addView(mTbsReaderView, new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        String originUrl = getIntent().getStringExtra(FilePath);

        String fileName = parseName(originUrl);
        // Takes the text after the last dot, for example "report.xlsx" gives "xlsx". A name with
        // no dot is returned whole as its own extension.
        extension = parseFormat(fileName);

        // 下载文件到SD卡temp目录
        downloadPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "AAA999";
        File file = new File(downloadPath);
        // mkdir creates only the last folder level, and its result is not checked. If the folder
        // cannot be made, the later write fails and reports a download failure.
        file.mkdir();
        // The dialog is shown before the request starts. Each outcome path below calls unLoading.
        onLoading(this);

        Session.sjRetrofit4.downloadFile(originUrl).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // The file name is a millisecond timestamp plus the parsed extension, so
                    // repeated downloads do not overwrite each other.
                    tempFileName = downloadPath + File.separator + System.currentTimeMillis() + "." + extension;
                    // The body stream is read here, off the main thread. The outcome goes back
                    // only as message 1111 or 1112.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            boolean writtenToDisk = writeFileToSDCard(response.body(), tempFileName);
                            if (writtenToDisk) {
                                handler.sendEmptyMessage(1111);
                            } else {
                                handler.sendEmptyMessage(1112);
                            }
                        }
                    }).start();
                } else {
                    // An unsuccessful HTTP status just closes the dialog, without the failure
                    // toast that onFailure shows.
                    unLoading();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                unLoading();
                SJExApi.toast(context, "下载失败");
            }

        });
    }

    private void displayFile(String path) {
        Bundle bundle = new Bundle();
        bundle.putString("filePath", path);
        // Gives the TBS reader a separate folder for its own working files.
        bundle.putString("tempPath", Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "aaa234");

        //调用展示文件方法
        if (path.contains("pdf")) {
            final WebSettings settings = webView_Excel.getSettings();
            String ua = settings.getUserAgentString();
            // Appends app and version markers to the existing user agent rather than replacing it.
            ua = ua + " developer/sjapp platform/yimentong version/" + WebViewInfoBean.getVersionCode(context);
            settings.setUserAgentString(ua);
            settings.setDomStorageEnabled(true);
            settings.setUseWideViewPort(true);
            settings.setAllowFileAccessFromFileURLs(true);
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            settings.setAllowFileAccess(true);
            webView_Excel.setVisibility(View.VISIBLE);
            // The viewer page takes the local file through its file= query, built from the
            // absolute path of the downloaded copy.
            webView_Excel.loadUrl(PDFUtil.getPdfjsLocalPath() + Uri.parse(new File(bundle.getString("filePath")).getAbsolutePath()));
        } else {
            // preOpen checks that the reader supports the extension. When it returns false,
            // openFile is skipped and nothing is shown.
            boolean result = mTbsReaderView.preOpen(extension, false);
            if (result) {
                mTbsReaderView.openFile(bundle);
            }
        }

    }

    /**
     * Copies the body to path in 4096-byte chunks until read returns -1, then flushes. Any
     * IOException, whether while copying or while closing the streams in finally, makes it return
     * false. downloadedFile is set first, so onDestroy can delete even a partly written file.
     */
    private boolean writeFileToSDCard(ResponseBody responseBody, String path) {
        try {
            downloadedFile = new File(path);
            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] buffer = new byte[4096];

                long fileSize = responseBody.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = responseBody.byteStream();
                outputStream = new FileOutputStream(downloadedFile);

                while (true) {
                    int read = inputStream.read(buffer);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(buffer, 0, read);
                    fileSizeDownloaded += read;
                }

                outputStream.flush();
                return true;
            } catch (IOException e) {
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Takes the text after the last "/". For a URL ending in /docs/report.pdf that is
     * "report.pdf". A null URL, whose exception is caught, or a URL ending in "/" falls back to
     * the current millisecond time.
     */
    private static String parseName(String originUrl) {
        String fileName = null;
        try {
            fileName = originUrl.substring(originUrl.lastIndexOf("/") + 1);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (TextUtils.isEmpty(fileName)) {
                fileName = String.valueOf(System.currentTimeMillis());
            }
        }
        return fileName;
    }

    private static String parseFormat(String fileName) {
        return fileName.substring(fileName.lastIndexOf(".") + 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // Stops the reader and clears the static reference, so no later code uses a reader from a
        // destroyed screen.
        if (mTbsReaderView != null) {
            mTbsReaderView.onStop();
            mTbsReaderView = null;
        }
        // Removes the temp copy when the screen closes. The file exists on disk only while the
        // screen is open.
        if (downloadedFile != null) {
            downloadedFile.delete();
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's home button closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The dialog is built once and reused. Later calls only show it again.
     */
    public void onLoading(Activity activity) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(activity);
            loadingDialog.setMessage("正在下载中");
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setIndeterminate(true);
            loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        loadingDialog.show();
    }


    /**
     * Dismisses the dialog but keeps the instance, so onLoading can show it again.
     */
    public void unLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

}
