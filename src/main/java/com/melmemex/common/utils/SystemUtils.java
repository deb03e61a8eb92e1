package com.melmemex.common.utils;

import android.content.Context;

import com.melmemex.common.Commons;

public class SystemUtils {

    /**
     * The app's versionName from its manifest, or null when it can't be read.
     */
    public static String getAppVersionName() {
        Context context = Commons.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }
}
