/*
 * Screen sizes, dp conversion, colours and resources, read through the app-wide context from
 * Commons unless a context is passed in.
 */
package com.melmemex.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.melmemex.common.Commons;

public class UIUtils {

    public static Context getContext() {
        return Commons.getContext();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static int getColor(int colorId) {
        return ContextCompat.getColor(getContext(), colorId);
    }

    public static int dp2px(float dp) {
        return dp2px(dp, getContext());
    }

    public static int dp2px(float dp, Context context) {
        // Adds 0.5 before truncation to round: 10dp at density 2.75 gives 27.5 + 0.5 = 28px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return getScreenWidth(getContext());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        // The framework dimen is looked up by name; the result is 0 when the platform defines
        // none.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getMeasureHeight(View view) {
        // Measures with no limits, so the result is the height the view wants; this replaces the
        // view's current measured size.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredHeight();
    }
}
