/*
 * A WebView that measures itself at the full height of its content, so an enclosing scroll
 * container, not the WebView, does the vertical scrolling.
 */
package com.lorravex.greencredit.module.home.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class NoScrollWebView extends WebView {

    @SuppressLint("NewApi")
    public NoScrollWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public NoScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NoScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollWebView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is replaced by AT_MOST with Integer.MAX_VALUE >> 2, a size that fits in
        // a MeasureSpec's size bits yet exceeds any real content height. The parent's height limit
        // is therefore ignored and the WebView grows to its content.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    /**
     * 避免和ScrollView的上下滑滚动冲突
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Parents stay free to intercept, so the enclosing ScrollView takes the vertical drags.
        return super.onTouchEvent(event);
    }
}
