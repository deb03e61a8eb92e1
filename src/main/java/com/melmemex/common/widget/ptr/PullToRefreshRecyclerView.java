/*
 * Supplies a plain RecyclerView as the refreshable content and watches its scrolling to report
 * when the end of the list is reached.
 */
package com.melmemex.common.widget.ptr;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melmemex.common.widget.OnLoadMoreListener;

/**
 * Pull-to-refresh RecyclerView; scrolling down to the end of the list calls the
 * OnLoadMoreListener.
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    /**
     * May be set after construction, because the scroll listener reads it on each scroll.
     */
    private OnLoadMoreListener onLoadMoreListener;

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // Only downward scrolls (dy > 0) count, and only once the list can't scroll
                // further down. Each such scroll event at the end calls onLoadMore, so repeated
                // calls can arrive before a load finishes.
                if (dy > 0 && onLoadMoreListener != null && !view.canScrollVertically(1)) {
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
        return recyclerView;
    }

    /**
     * Forwards to the inner RecyclerView. A LayoutManager still has to be set through
     * getRefreshableView().
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }
}
