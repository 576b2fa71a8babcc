// Stand-in for OkHttpUtils' FileCallBack: saves a response body as destDir/destName and reports progress, file or error.
package com.zhy.http.okhttp.callback;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Response;

public abstract class FileCallBack {
    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    /** progress runs from 0 to 1; total is the body length, -1 if the server gave none. */
    public void inProgress(float progress, long total, int id) {
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(File response, int id);

    /** Writes the body to the file on the calling thread, posting progress through main. */
    public File saveFile(Response response, Handler main, int id) throws IOException {
        final long total = response.body().contentLength();
        File dir = new File(destFileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, destFileName);
        byte[] buf = new byte[8192];
        long sum = 0;
        int lastPercent = -1;
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                sum += len;
                if (total > 0 && (int) (sum * 100 / total) != lastPercent) {
                    lastPercent = (int) (sum * 100 / total);
                    postProgress(main, sum * 1f / total, total, id);
                }
            }
            out.flush();
        }
        if (total <= 0) {
            postProgress(main, 1f, total, id);
        }
        return file;
    }

    private void postProgress(Handler main, final float progress, final long total, final int id) {
        main.post(new Runnable() {
            @Override
            public void run() {
                inProgress(progress, total, id);
            }
        });
    }
}
