/*
 * A LinearLayoutManager whose vertical scrolling can be switched on and off at run time.
 */
package com.lorravex.greencredit.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 禁用recyclerview滑动事件
 */
public class NoScrollRecyclerViewLayoutManager extends LinearLayoutManager {
    /**
     * Vertical scrolling is off by default until setScrollEnabled(true).
     */
    private boolean isScrollEnabled = false;

    public NoScrollRecyclerViewLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Both the flag and the orientation must allow it, so a horizontal manager never scrolls
        // vertically, whatever the flag.
        return isScrollEnabled && super.canScrollVertically();
    }
}
