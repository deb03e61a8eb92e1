/*
 * Holds the application Context that init sets; getContext returns null until init runs.
 */
package com.melmemex.common;

import android.content.Context;

public class Commons {

    private static Context context;

    public static void init(Context context) {
        // Keeps the application context, so no Activity is held statically.
        Commons.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
