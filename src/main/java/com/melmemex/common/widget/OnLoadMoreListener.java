/*
 * Listener with one no-argument method, onLoadMore, for widgets to call.
 */
package com.melmemex.common.widget;

public interface OnLoadMoreListener {
    void onLoadMore();
}
