/*
 * Inflates a static slogan layout with no data or behavior of its own.
 */
package com.lorravex.greencredit.module.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.lorravex.greencredit.R;

/**
 * 首页标语
 */
public class HomeSloganView extends LinearLayout {
    public HomeSloganView(Context context) {
        super(context);
        initView();
    }

    public HomeSloganView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeSloganView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // These params give the view full width and a wrapped height. They apply when the view is
        // added to a parent without params of its own; params supplied by the parent or by XML
        // replace them.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        inflate(getContext(),R.layout.home_slogan_view,this);
    }

}
