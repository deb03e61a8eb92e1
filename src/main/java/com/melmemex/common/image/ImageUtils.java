package com.melmemex.common.image;

import com.melmemex.common.utils.DownloadUtil;

import java.io.File;

/**
 * Saves an image from a url into a given file; the listener is called on the main thread.
 */
public class ImageUtils {

    public static void downloadImage(String url, File file, OnDownloadListener listener) {
        downloadFile(url, file, listener);
    }

    /**
     * Creates the file's folder if needed; success hands on the file's path.
     */
    public static void downloadFile(String url, final File file, final OnDownloadListener listener) {
        if (file == null) {
            listener.onDownloadFail();
            return;
        }
        DownloadUtil.get().download(url, file, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                listener.onDownloadSuccess(file.getAbsolutePath());
            }

            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadFailed() {
                listener.onDownloadFail();
            }
        });
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(String path);

        void onDownloadFail();
    }
}
