/*
 * Grid layout manager whose vertical scrolling stays off until setScrollEnabled(true) is called,
 * so a RecyclerView using it lays out its rows without scrolling vertically.
 */
package com.lorravex.greencredit.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 禁用recyclerview滑动事件
 */

public class NoScrollRecyclerViewGridLayoutManager extends GridLayoutManager {
    private boolean isScrollEnabled = false;

    public NoScrollRecyclerViewGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public NoScrollRecyclerViewGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public NoScrollRecyclerViewGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Both the flag and the normal grid rule must allow it; horizontal scrolling is left
        // unchanged.
        return isScrollEnabled && super.canScrollVertically();
    }
}
