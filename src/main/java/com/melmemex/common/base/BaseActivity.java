package com.melmemex.common.base;

import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.melmemex.common.widget.SwipeBackActivity;
import com.melmemex.common.widget.dialog.MYProgressDialog;

/**
 * Base of every screen: status bar set-up, one-finger touch unless a screen allows more, and a
 * progress dialog.
 */
public class BaseActivity extends SwipeBackActivity {

    private MYProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (translucentStatusBar()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (preferredStatusBarStyle() != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * True lets the content reach under a translucent status bar.
     */
    public boolean translucentStatusBar() {
        return false;
    }

    /**
     * 0 keeps the theme's status bar; any other value asks for dark status bar icons.
     */
    public int preferredStatusBarStyle() {
        return 0;
    }

    /**
     * False drops every touch event that carries a second finger.
     */
    protected boolean allowMultiTouch() {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!allowMultiTouch() && ev.getPointerCount() > 1) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Shows a progress dialog the user can cancel, closing any one already showing.
     */
    public void showProgressLoading() {
        dismissProgressLoading();
        mProgressDialog = new MYProgressDialog(this);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    public void dismissProgressLoading() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
