/*
 * Robolectric tests start from a plain activity and call one of the PDFUtil.handlePdfByX5
 * overloads. They then build the X5FileReaderActivity it started from that intent and poll the
 * Backend until the screen shows something. The news, notice and memory sources are each reached
 * by their own overload and route. The PDF is saved under AAApdf in external storage, and a stored
 * copy is reused. The config preferences hold token tok and area_id 2, which the requests carry
 * back; the last test covers an empty id, a failed detail, a missing file and a cut-off download.
 */
package com.sj33333.yimentong.data.mvp.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sj33333.yimentong.data.Backend;
import com.sj33333.yimentong.data.R;
import com.tencent.smtt.sdk.TbsReaderView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PDF viewer: PDFUtil.handlePdfByX5 opens X5FileReaderActivity, which finds, downloads and shows the PDF. */
@RunWith(RobolectricTestRunner.class)
public class X5FileReaderActivityTest {
    /**
     * Body served for report.pdf and written ahead as a stored file; the saved copy is compared to
     * it byte for byte.
     */
    private static final byte[] PDF = "%PDF-1.4 report".getBytes();
    /**
     * Counts requests for report.pdf and is bumped from the server's handler, not the test thread.
     * It starts at zero in each test because JUnit makes a new instance per test.
     */
    private final AtomicInteger downloads = new AtomicInteger();
    private Activity from;

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("token", "tok").putString("area_id", "2").commit();
        // Registered after the reset in every test, so report.pdf is always served and counted.
        Backend.on("/files/report.pdf", r -> {
            downloads.incrementAndGet();
            return new MockResponse().setBody(new okio.Buffer().write(PDF));
        });
        // A plain activity that the PDFUtil calls start from; their started intents are read from
        // its shadow.
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Absolute URL of a path on the mock server, used as the PDF link in served details.
     */
    static String url(String path) {
        return Backend.server.url(path).toString();
    }

    /** The text the reader shows (file name and size), null while it shows nothing. */
    static String reader(ViewGroup root) {
        // Looks only at direct children of root; the first TbsReaderView decides, and its first
        // child must be a TextView.
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            if (v instanceof TbsReaderView) {
                ViewGroup r = (ViewGroup) v;
                return r.getChildCount() == 0 ? null : ((TextView) r.getChildAt(0)).getText().toString();
            }
        }
        return null;
    }

    private X5FileReaderActivity open() {
        // Takes the intent PDFUtil started; with none, next is null and the following line throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(X5FileReaderActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(X5FileReaderActivity.class, next).setup().get();
    }

    private String reader(X5FileReaderActivity a) {
        return reader((ViewGroup) a.findViewById(R.id.rl_root));
    }

    @Test
    public void newsPdfIsFetchedDownloadedAndShown() throws Exception {
        // A detail with status 1 whose data entry gives the PDF's absolute URL in pdf_name.
        Backend.on("/index.php/News/newsDetail/", r -> Backend.json("{\"status\":1,\"data\":[{\"title\":\"年度数据报告\","
                + "\"pdf_name\":\"" + url("/files/report.pdf") + "\"}]}"));
        PDFUtil.handlePdfByX5(from, "4", "年度数据报告");
        X5FileReaderActivity a = open();
        assertEquals("年度数据报告", ((Toolbar) a.findViewById(R.id.toolbar_x5_file_reader)).getTitle());
        // The download runs off the main thread, so the test polls until the reader has content.
        Backend.waitFor(() -> reader(a) != null);

        // The id and token go in the query, and the token also goes in the X-Token header.
        RecordedRequest detail = Backend.next("/index.php/News/newsDetail/");
        assertEquals("4", detail.getRequestUrl().queryParameter("news_id"));
        assertEquals("tok", detail.getRequestUrl().queryParameter("token"));
        assertEquals("tok", detail.getHeader("X-Token"));
        RecordedRequest download = Backend.next("/files/report.pdf");
        assertEquals("2", download.getHeader("X-Area-Id"));
        // The file is saved under AAApdf with the name from the end of the URL.
        File saved = new File(Environment.getExternalStorageDirectory(), "AAApdf/report.pdf");
        assertArrayEquals(PDF, Files.readAllBytes(saved.toPath()));
        // The reader text begins with the file name, then a newline.
        assertTrue(reader(a).startsWith("report.pdf\n"));
        assertEquals(View.GONE, a.progressView.getVisibility());

        // opened again, the stored copy is shown without a second download
        PDFUtil.handlePdfByX5(from, "4", "年度数据报告");
        X5FileReaderActivity again = open();
        Backend.waitFor(() -> reader(again) != null);
        // Both opens fetched the detail, yet report.pdf was downloaded once.
        assertEquals(1, downloads.get());
    }

    @Test
    public void noticeAndMemoryItemsAreFetchedFromTheirOwnSource() throws Exception {
        // Notice 52 comes from the v2 Notice route, whose answer gives the link directly as
        // pdf_url.
        Backend.on("/index.php/v2/api/Notice/52", r -> Backend.json("{\"pdf_url\":\"" + url("/files/water.pdf") + "\"}"));
        File stored = new File(Environment.getExternalStorageDirectory(), "AAApdf/water.pdf");
        // The copy is written first and no route serves water.pdf, so the viewer can only open
        // this stored file.
        stored.getParentFile().mkdirs();
        Files.write(stored.toPath(), PDF);
        PDFUtil.handlePdfByX5(from, "52", true);
        X5FileReaderActivity notice = open();
        // The notice is shown in the WebView through the bundled pdf.js viewer, with the stored
        // file's path as its file parameter.
        Backend.waitFor(() -> shadowOf(notice.webView).getLastLoadedUrl() != null);
        assertEquals("file:///android_asset/pdfjs/web/viewer.html?file=" + stored.getAbsolutePath(),
                shadowOf(notice.webView).getLastLoadedUrl());
        assertEquals("tok", Backend.next("/index.php/v2/api/Notice/52").getHeader("X-Token"));

        Backend.on("/index.php/v2/api/News/7", r -> Backend.json("{\"pdf_url\":\"" + url("/files/report.pdf") + "\"}"));
        // The int id with true and a title reaches the v2 News route.
        PDFUtil.handlePdfByX5(from, 7, true, "回忆");
        X5FileReaderActivity memory = open();
        Backend.waitFor(() -> reader(memory) != null);
        assertTrue(reader(memory).startsWith("report.pdf\n"));
        Backend.next("/index.php/v2/api/News/7");
        // report.pdf is downloaded once in this test, for the memory item.
        assertEquals(1, downloads.get());
    }

    @Test
    public void missingIdBadDetailAndFailedDownload() throws Exception {
        // An empty id is refused before any screen opens; only a toast is shown.
        PDFUtil.handlePdfByX5(from, "", "无");
        assertEquals("PDF资源信息不存在", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(from).getNextStartedActivity());

        // Opened directly with an empty id, the screen toasts and finishes later; after 1.5
        // seconds of main looper time it is finishing.
        X5FileReaderActivity empty = Robolectric.buildActivity(X5FileReaderActivity.class,
                new Intent(from, X5FileReaderActivity.class).putExtra("id", "")).setup().get();
        assertEquals("文件资源信息不存在，无法下载", ShadowToast.getTextOfLatestToast());
        assertFalse(empty.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(empty.isFinishing());

        // A detail with status 0 ends in the PDF资源错误 toast.
        Backend.on("/index.php/News/newsDetail/", r -> Backend.json("{\"status\":0,\"info\":\"资讯不存在\",\"data\":[]}"));
        PDFUtil.handlePdfByX5(from, "99");
        open();
        Backend.waitFor(() -> "PDF资源错误".equals(ShadowToast.getTextOfLatestToast()));

        // gone.pdf has no route here, so the download fails with a toast and the reader stays
        // empty.
        Backend.on("/index.php/News/newsDetail/", r -> Backend.json("{\"status\":1,\"data\":[{\"pdf_name\":\""
                + url("/files/gone.pdf") + "\"}]}"));
        PDFUtil.handlePdfByX5(from, "5");
        X5FileReaderActivity failed = open();
        Backend.waitFor(() -> "PDF文件下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(reader(failed));

        // a download cut off midway leaves no file that a later open would take as the PDF
        Backend.on("/files/cut.pdf", r -> new MockResponse().setBody(new okio.Buffer().write(PDF))
                .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        Backend.on("/index.php/News/newsDetail/", r -> Backend.json("{\"status\":1,\"data\":[{\"pdf_name\":\""
                + url("/files/cut.pdf") + "\"}]}"));
        // Toast count before the open; the test waits for any new toast rather than a particular
        // text.
        int toasts = ShadowToast.shownToastCount();
        PDFUtil.handlePdfByX5(from, "6");
        open();
        Backend.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "AAApdf/cut.pdf").exists());
    }
}
