package com.melmemex.common.widget;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import com.melmemex.common.utils.UIUtils;

public class StatusBarCompat {

    /**
     * Under a translucent status bar, pads the view's top by the status bar's height and paints
     * the view with color so the bar shows that colour; otherwise leaves the view as it is.
     */
    public static void adjustStatusBarPaddingCompat(Activity activity, View view, int color) {
        if (activity == null || view == null) {
            return;
        }
        int flags = activity.getWindow().getAttributes().flags;
        if ((flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == 0) {
            return;
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + UIUtils.getStatusBarHeight(),
                view.getPaddingRight(), view.getPaddingBottom());
        view.setBackgroundColor(color);
    }
}
