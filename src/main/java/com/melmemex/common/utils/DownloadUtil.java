/*
 * Keeps one shared OkHttp client and a main-looper handler for all downloads. A name-based
 * download resolves its target file and delegates to the file-based one. That one queues the
 * request, streams the body to disk on OkHttp's worker thread, and posts progress, success or
 * failure back through the handler.
 */
package com.melmemex.common.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.melmemex.common.Commons;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file by url into the app's download folder, under the name the caller gives; the
 * listener is called on the main thread.
 */
public class DownloadUtil {

    /**
     * Created lazily by get(); one instance per process.
     */
    private static DownloadUtil instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized DownloadUtil get() {
        if (instance == null) {
            instance = new DownloadUtil();
        }
        return instance;
    }

    /**
     * Where download(url, fileName, ...) saves fileName: the app's external Download folder, or
     * its internal files folder when there is no external storage.
     */
    public static File getDownloadFilePath(String fileName) {
        Context context = Commons.getContext();
        File folder = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (folder == null) {
            folder = context.getFilesDir();
        }
        return new File(folder, fileName);
    }

    public void download(String url, String fileName, final OnDownloadListener listener) {
        download(url, getDownloadFilePath(fileName), listener);
    }

    /**
     * Saves url into file, creating its folder if needed.
     */
    public void download(String url, final File file, final OnDownloadListener listener) {
        Request request;
        try {
            // The builder throws on a malformed url; the listener is then called at once on the
            // calling thread, not posted.
            request = new Request.Builder().url(url).build();
        } catch (Exception e) {
            listener.onDownloadFailed();
            return;
        }
        // enqueue returns at once and both callbacks run on an OkHttp worker thread, so every
        // listener call below goes through mainHandler.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(listener::onDownloadFailed);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including the thrown cases.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        // Thrown so that a non-2xx answer or a missing body takes the same failure
                        // path as an I/O error.
                        throw new IOException("HTTP " + response.code());
                    }
                    file.getParentFile().mkdirs();
                    // This is -1 when the server sends no length; then no progress is posted.
                    long total = body.contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            done += len;
                            if (total > 0) {
                                // Percent done: e.g. 50000 of 200000 bytes gives 25. There is one
                                // post per chunk read, so the same value may repeat.
                                final int progress = (int) (done * 100 / total);
                                mainHandler.post(() -> listener.onDownloading(progress));
                            }
                        }
                    }
                    // Posted only after the inner try has closed the file.
                    mainHandler.post(listener::onDownloadSuccess);
                } catch (Exception e) {
                    // Removes a partly written file so that no truncated copy is left.
                    file.delete();
                    mainHandler.post(listener::onDownloadFailed);
                }
            }
        });
    }

    public interface OnDownloadListener {
        void onDownloadSuccess();

        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
