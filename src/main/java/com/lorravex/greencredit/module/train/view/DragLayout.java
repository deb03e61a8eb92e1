package com.lorravex.greencredit.module.train.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

import com.melmemex.common.utils.UIUtils;

/**
 * Lays out its own children like a FrameLayout and floats one extra view (setDragView) above them,
 * resting against the right edge. The user can drag that view up and down. The view starts closed;
 * anim slides it sideways: a shift to the left opens it, a shift back to the right closes it again.
 */
public class DragLayout extends FrameLayout {
    private static final int NO_TOP = Integer.MIN_VALUE;
    private View dragView;
    private int dragTop = NO_TOP;
    /**
     * Sum of the horizontal shifts made by anim; less than 0 means open.
     */
    private int offsetX;
    private ViewDragHelper dragHelper;

    public DragLayout(Context context) {
        super(context);
        init();
    }

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                return child == dragView;
            }

            @Override
            public int getViewVerticalDragRange(@NonNull View child) {
                return Math.max(0, getHeight() - child.getHeight());
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                return child.getLeft();
            }

            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
                return Math.max(0, Math.min(top, getHeight() - child.getHeight()));
            }

            @Override
            public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
                dragTop = top;
            }
        });
    }

    /**
     * Floats the view 100dp above the bottom.
     */
    public void setDragView(View view) {
        setDragView(view, NO_TOP);
    }

    /**
     * Floats the view with its top at the given y, in pixels from this layout's top.
     */
    public void setDragView(View view, int top) {
        if (dragView != null) {
            removeView(dragView);
        }
        dragView = view;
        dragTop = top;
        offsetX = 0;
        addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public boolean getIsClosed() {
        return offsetX >= 0;
    }

    /**
     * view is the drag view. Slides it as if its left, top, right and bottom margins grew by these
     * amounts (a larger left margin moves it right, a larger right margin moves it left) over
     * 300 ms. A sideways slide ends against the right edge again, whatever the view's new width.
     */
    public void anim(View view, int left, int top, int right, int bottom) {
        int dx = left - right;
        int dy = top - bottom;
        offsetX += dx;
        dragTop += dy;
        requestLayout();
        // The layout already holds the place it rests at; the view is drawn from the shifted one
        // back to it.
        view.setTranslationX(view.getTranslationX() - dx);
        view.setTranslationY(view.getTranslationY() - dy);
        view.animate().translationX(0).translationY(0).setDuration(300).start();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (dragView == null || dragView.getVisibility() == GONE) {
            return;
        }
        int width = dragView.getMeasuredWidth();
        int height = dragView.getMeasuredHeight();
        if (dragTop == NO_TOP) {
            dragTop = getHeight() - height - UIUtils.dp2px(100);
        }
        dragTop = Math.max(0, Math.min(dragTop, getHeight() - height));
        int dragLeft = getWidth() - width;
        dragView.layout(dragLeft, dragTop, dragLeft + width, dragTop + height);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return dragHelper.getCapturedView() != null
                || (dragView != null && dragHelper.isViewUnder(dragView, (int) event.getX(), (int) event.getY()));
    }
}
