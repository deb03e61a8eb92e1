/*
 * onMeasure measures each visible child against the full spec, then runs place without layout to
 * get the height and the widest line. onLayout runs place again within the real width to position
 * the children. Both passes share usedWidth and the same wrapping rule, so they agree on which
 * children fit.
 */
package com.melmemex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, starting a new line when one does not fit, on at most
 * maxLines lines; children past the last line are not shown.
 */
public class FlowLayout extends ViewGroup {

    /**
     * There is no line limit until setMaxLines is called.
     */
    private int maxLines = Integer.MAX_VALUE;
    /** Right edge of the widest line of the last place(). */
    private int usedWidth;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Margins are subtracted from each child's spec, with no width counted as used by other
        // children.
        measureChildrenWithMargins(widthMeasureSpec, heightMeasureSpec);
        // An unbounded width keeps every child on one line.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int height = place(width, false) + getPaddingTop() + getPaddingBottom();
        // usedWidth already holds the left padding, so only the right padding is added.
        setMeasuredDimension(resolveSize(usedWidth + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private void measureChildrenWithMargins(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        place(r - l, true);
    }

    /**
     * Walks the children in lines within the given width, laying them out when layout is true,
     * and returns the height of the lines used.
     */
    private int place(int width, boolean layout) {
        // The right edge a child may reach. It is left at MAX_VALUE when unbounded, so no line
        // ever breaks.
        int right = width == Integer.MAX_VALUE ? width : width - getPaddingRight();
        usedWidth = getPaddingLeft();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int lines = 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Wraps only when the line already holds a child, so a child wider than the whole row
            // still gets a line of its own. E.g. width 300, no padding, children 120 wide: the
            // third starts at 240, and 240 + 120 > 300, so it opens line two.
            if (x + childWidth > right && x > getPaddingLeft()) {
                lines++;
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            // Hidden children get an empty rectangle and add nothing to width or height. x stays
            // at the left padding, so they open no further lines.
            if (lines > maxLines) {
                if (layout) {
                    child.layout(0, 0, 0, 0);
                }
                continue;
            }
            if (layout) {
                int left = x + lp.leftMargin;
                int top = y + lp.topMargin;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
            x += childWidth;
            usedWidth = Math.max(usedWidth, x);
            lineHeight = Math.max(lineHeight, childHeight);
        }
        return y + lineHeight - getPaddingTop();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // place casts each child's params to MarginLayoutParams, so only those are accepted.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }
}
