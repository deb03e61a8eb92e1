/*
 * A LinearLayout that spans its parent's width, wraps its height, and shows the footer_view layout
 * inflated into itself.
 */
package com.lorravex.greencredit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lorravex.greencredit.R;

public class FooterView extends LinearLayout {
    public FooterView(Context context) {
        super(context);
        initView();
    }

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Set before inflating, so the footer spans the width even when added in code without
        // params; params passed by a parent replace these.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        inflate(getContext(),R.layout.footer_view,this);

    }
}
