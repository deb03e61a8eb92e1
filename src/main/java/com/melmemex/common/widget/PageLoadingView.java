package com.melmemex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.melmemex.common.R;

/**
 * Stands in for a content view while it loads, is empty or failed: shows one of a loading, an
 * empty and a network error view and hides the content meanwhile.
 */
public class PageLoadingView extends FrameLayout {

    private View contentView;
    private View loadingView;
    private View errorView;
    private View emptyView;

    public PageLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.commons_page_loading_view, this);
        loadingView = findViewById(R.id.commons_page_loading);
        errorView = findViewById(R.id.commons_page_error);
        emptyView = findViewById(R.id.commons_page_empty);
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    /**
     * Replaces the default empty text with the given view.
     */
    public void setEmptyView(View view) {
        boolean shown = emptyView.getVisibility() == VISIBLE;
        removeView(emptyView);
        emptyView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        view.setVisibility(shown ? VISIBLE : GONE);
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showContent() {
        showContent(true);
    }

    /**
     * True shows the content and hides this view; false hides the content.
     */
    public void showContent(boolean show) {
        if (contentView != null) {
            contentView.setVisibility(show ? VISIBLE : GONE);
        }
        if (show) {
            setVisibility(GONE);
        }
    }

    public void showEmpty() {
        showEmpty(true);
    }

    /**
     * True shows the empty view in place of the content; false only hides the empty view.
     */
    public void showEmpty(boolean show) {
        if (show) {
            show(emptyView);
        } else {
            emptyView.setVisibility(GONE);
        }
    }

    public void showNetworkError() {
        show(errorView);
    }

    private void show(View view) {
        loadingView.setVisibility(view == loadingView ? VISIBLE : GONE);
        errorView.setVisibility(view == errorView ? VISIBLE : GONE);
        emptyView.setVisibility(view == emptyView ? VISIBLE : GONE);
        setVisibility(VISIBLE);
        if (contentView != null) {
            contentView.setVisibility(GONE);
        }
    }
}
