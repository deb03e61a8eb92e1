package com.melmemex.common.widget.photoview;

import android.view.View;

public interface OnViewTapListener {
    /**
     * A tap anywhere on the view; x and y are in the view's pixels.
     */
    void onViewTap(View view, float x, float y);
}
