/*
 * setViewPager builds the tabs from the adapter and hooks a page listener. Both taps and page
 * changes end in select, which recolours the text and stores the index that dispatchDraw
 * underlines.
 */
package com.melmemex.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melmemex.common.R;
import com.melmemex.common.utils.UIUtils;

/**
 * One equal-width tab per page title of a ViewPager's adapter, the current one coloured and
 * underlined. A tap on a tab opens its page.
 */
public class PagerSlidingTabStrip extends LinearLayout {

    private final Paint indicatorPaint = new Paint();
    /**
     * Underline thickness: 2dp in pixels.
     */
    private final int indicatorHeight = UIUtils.dp2px(2);
    private ViewPager viewPager;
    private boolean smoothScroll;
    private int selected;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        indicatorPaint.setColor(ContextCompat.getColor(context, R.color.commons_tab_selected));
    }

    /**
     * Whether a tap on a tab scrolls smoothly to its page.
     */
    public void needSmoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }

    /**
     * Reads the adapter when called, so the pager needs its adapter first; with none there are no
     * tabs. Each call removes the old tabs and adds one more page listener.
     */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(14);
            tab.setText(adapter.getPageTitle(i));
            // Final copy of i for the click listener.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes through the field, so a tab acts on the pager of the latest
                    // setViewPager call.
                    viewPager.setCurrentItem(position, smoothScroll);
                }
            });
            // Width 0 with weight 1 splits the strip equally among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Marks the page already showing, since onPageSelected fires only on later changes.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(),
                    i == position ? R.color.commons_tab_selected : R.color.commons_tab_normal));
        }
        // The underline is drawn in dispatchDraw, so a redraw is needed.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // This is null when selected is outside the tabs, e.g. when there are no tabs, and then
        // nothing is drawn.
        View tab = getChildAt(selected);
        if (tab != null) {
            // Drawn after the children so it lies over them, spanning the tab's width along the
            // strip's bottom edge.
            canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicatorPaint);
        }
    }
}
