// Stand-in for Tencent TBS' TbsReaderView: no document renderer, it shows the opened file's name and size.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class TbsReaderView extends FrameLayout {
    private static final List<String> TYPES = Arrays.asList("pdf", "doc", "docx", "xls", "xlsx", "csv", "ppt", "pptx", "txt");

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    private TextView fileView;

    /** The stand-in has no reader actions to report, so the callback is never called. */
    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
    }

    /** Whether files of this extension can be shown. */
    public boolean preOpen(String fileExt, boolean download) {
        return fileExt != null && TYPES.contains(fileExt.toLowerCase(Locale.ROOT));
    }

    /** Shows the file at the bundle's "filePath". */
    public void openFile(Bundle bundle) {
        File file = new File(bundle.getString("filePath"));
        if (fileView == null) {
            fileView = new TextView(getContext());
            fileView.setGravity(Gravity.CENTER);
            addView(fileView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        fileView.setText(file.getName() + "\n" + Formatter.formatFileSize(getContext(), file.length()));
    }

    public void onStop() {
        removeAllViews();
        fileView = null;
    }
}
