package com.lorravex.greencredit.utils;

import android.content.Context;
import android.os.Environment;
import android.text.format.Formatter;

/**
 * Size of the app's caches, as the settings screen shows it before clearing them.
 */
public class CacheUtils {

    /**
     * The internal cache plus, when storage is mounted, the external one, e.g. "1.2 MB".
     */
    public static String getTotalCacheSize(Context context) {
        long size = 0;
        try {
            size = AppUtils.getFolderSize(context.getCacheDir());
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    && context.getExternalCacheDir() != null) {
                size += AppUtils.getFolderSize(context.getExternalCacheDir());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Formatter.formatFileSize(context, size);
    }
}
