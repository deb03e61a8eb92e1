package com.melmemex.common.widget.photoview;

import android.view.View;

public interface OnPhotoTapListener {
    /**
     * A tap on the photo; x and y are fractions (0 to 1) of the photo's width and height.
     */
    void onPhotoTap(View view, float x, float y);
}
