package com.melmemex.common.widget.ptr;

import android.content.Context;
import android.widget.FrameLayout;

import in.srain.cube.views.ptr.PtrUIHandler;

/**
 * Base of a pull-to-refresh header: a FrameLayout that follows the PtrFrameLayout's pull states.
 */
public abstract class PullToRefreshHeaderBase extends FrameLayout implements PtrUIHandler {

    public PullToRefreshHeaderBase(Context context) {
        super(context);
    }
}
