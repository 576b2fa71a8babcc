/*
 * Checks that the file viewer downloads the file named by its filePath extra from the stubbed
 * backend into a folder on external storage. Spreadsheets are shown in the reader view and PDFs
 * through a bundled web viewer, and the download is deleted when the activity is destroyed.
 * Further tests cover a missing file, connections cut before or during the body, and an activity
 * closed before its download ends.
 */
package com.sj33333.yimentong.data.mvp.web;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.sj33333.yimentong.data.Backend;
import com.sj33333.yimentong.data.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

import static com.sj33333.yimentong.data.mvp.web.X5FileReaderActivityTest.reader;
import static com.sj33333.yimentong.data.mvp.web.X5FileReaderActivityTest.url;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** File viewer: ExcelActivity downloads the file at filePath and shows it. */
@RunWith(RobolectricTestRunner.class)
public class ExcelActivityTest {
    /**
     * Raw bytes served for the spreadsheet path; the saved file must match them byte for byte.
     */
    private static final byte[] SHEET = "区域,资讯\n城东,12\n".getBytes();

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        Backend.on("/files/area-stats.xlsx", r -> new MockResponse().setBody(new okio.Buffer().write(SHEET)));
        Backend.on("/files/report.pdf", r -> new MockResponse().setBody("%PDF-1.4"));
    }

    private ActivityController<ExcelActivity> open(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExcelActivity.class)
                .putExtra(ExcelActivity.FilePath, url(path));
        return Robolectric.buildActivity(ExcelActivity.class, intent).setup();
    }

    /**
     * listFiles gives null while the folder does not exist, so that case becomes an empty array
     * and callers can read length directly.
     */
    private File[] downloads() {
        File[] files = new File(Environment.getExternalStorageDirectory(), "AAA999").listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void fileIsDownloadedShownInTheReaderAndDroppedOnClose() throws Exception {
        ActivityController<ExcelActivity> c = open("/files/area-stats.xlsx");
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        ViewGroup root = c.get().findViewById(R.id.excel_root);
        // The download completes asynchronously, so the test polls until the reader view appears
        // in the root layout.
        Backend.waitFor(() -> reader(root) != null);

        assertFalse(loading.isShowing());
        File[] files = downloads();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".xlsx"));
        assertArrayEquals(SHEET, Files.readAllBytes(files[0].toPath()));
        // The reader's text begins with the saved file's name and a newline, which ties what is
        // shown to the downloaded file.
        assertTrue(reader(root).startsWith(files[0].getName() + "\n"));
        assertEquals(View.GONE, c.get().webView_Excel.getVisibility());
        Backend.next("/files/area-stats.xlsx");

        // Destroying the activity must remove the downloaded file.
        c.pause().stop().destroy();
        assertFalse(files[0].exists());
    }

    @Test
    public void pdfIsShownThroughTheWebViewer() {
        ExcelActivity a = open("/files/report.pdf").get();
        // For a PDF the reader view stays empty. The web view turns visible and loads the bundled
        // pdf.js viewer, with the saved file's absolute path as its file parameter.
        Backend.waitFor(() -> a.webView_Excel.getVisibility() == View.VISIBLE);
        File pdf = downloads()[0];
        assertEquals("file:///android_asset/pdfjs/web/viewer.html?file=" + pdf.getAbsolutePath(),
                shadowOf(a.webView_Excel).getLastLoadedUrl());
        assertTrue(pdf.getName().endsWith(".pdf"));
        assertNull(reader((ViewGroup) a.findViewById(R.id.excel_root)));
    }

    @Test
    public void failedDownloadsCloseTheDialogAndShowNothing() {
        // No response is registered for this path, so the download fails and the dialog closes
        // without a toast.
        ExcelActivity missing = open("/files/none.xlsx").get();
        Dialog loading = ShadowDialog.getLatestDialog();
        Backend.waitFor(() -> !loading.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());

        // A connection dropped right after the request gives the failure toast and leaves no file
        // behind.
        Backend.on("/files/cut.xlsx", r -> new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST));
        open("/files/cut.xlsx");
        Dialog cut = ShadowDialog.getLatestDialog();
        Backend.waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cut.isShowing());
        assertEquals(0, downloads().length);
        assertNull(reader((ViewGroup) missing.findViewById(R.id.excel_root)));

        Backend.on("/files/half.xlsx", r -> new MockResponse().setBody(new okio.Buffer().write(SHEET))
                .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        open("/files/half.xlsx");
        Dialog half = ShadowDialog.getLatestDialog();
        // A count of 2 means one toast from the cut download above and one from this body that
        // breaks off midway.
        Backend.waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertFalse(half.isShowing());
    }

    @Test
    public void closedWhileDownloadingDropsTheResult() throws Exception {
        // Headers are held for 300 ms so the activity is destroyed before the response starts. The
        // test waits for the one-byte file, then sleeps and idles the main looper so any posted
        // result runs against the destroyed activity; it passes if nothing throws.
        Backend.on("/files/slow.xlsx", r -> new MockResponse().setHeadersDelay(300, TimeUnit.MILLISECONDS).setBody("a"));
        open("/files/slow.xlsx").pause().stop().destroy();
        Backend.waitFor(() -> downloads().length == 1 && downloads()[0].length() == 1);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
