/*
 * Supplies the pull-to-refresh header view. It inflates refresh_header and drives an arrow view, a
 * progress view and a label as the ptr frame reports the pull. The constructor must inflate the
 * views before building the two 180-degree rotations and resetting, because both steps use the
 * view fields. onUIPositionChange watches the pull cross the frame's refresh offset while it is
 * under touch and in the prepare state, flipping the arrow when it passes beyond the offset and
 * back when it returns. The onUI* lifecycle callbacks set the label for the prepare, refreshing
 * and complete stages.
 */
package com.lorravex.greencredit.view;

import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmemex.common.widget.ptr.PullToRefreshHeaderBase;
import com.lorravex.greencredit.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class RefreshHeader extends PullToRefreshHeaderBase {


    private static final String REFRESHING = "火速加载中";
    private static final String PULL_TO_REFRESH = "下拉刷新";
    private static final String RELEASE_TO_REFRESH = "释放刷新";
    /**
     * Duration in milliseconds of each flip, shared by both rotations.
     */
    private static final int ROTATE_ANIM_TIME = 150;
    private View mRotateView;
    private View mProgressBar;

    private TextView mTextView;
    private RotateAnimation mFlipAnimation;
    private RotateAnimation mReverseFlipAnimation;

    private RelativeLayout rootView;


    public RefreshHeader(Context context) {
        super(context);
        initViews();
        buildAnimation();
        resetView();
    }

    protected void initViews() {
        inflate(getContext(), R.layout.refresh_header, this);
        rootView = findViewById(R.id.root_view);
        mRotateView = findViewById(R.id.pull_to_refresh_header_rotate);
        mProgressBar = findViewById(R.id.pull_to_refresh_header_progress);
        mTextView = findViewById(R.id.pull_to_refresh_header_text);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        resetView();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        mProgressBar.setVisibility(View.VISIBLE);

        // The flip uses fill-after, so the arrow stays at -180 degrees until it is cleared or
        // reversed.
        mRotateView.startAnimation(mFlipAnimation);
        mRotateView.setVisibility(View.VISIBLE);
        mTextView.setText(PULL_TO_REFRESH);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        hideRotateView();
        mProgressBar.setVisibility(View.VISIBLE);
        mTextView.setText(REFRESHING);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        // Clearing the animation drops the fill-after rotation, so the arrow shows unrotated
        // again.
        mRotateView.clearAnimation();
        mRotateView.setVisibility(VISIBLE);

        mProgressBar.setVisibility(View.VISIBLE);
        mTextView.setText(PULL_TO_REFRESH);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        final int lastPos = ptrIndicator.getLastPosY();

        // A crossing counts only when the last position was at or past the offset and the current
        // one is not, or the reverse. For example, with an offset of 120, a move from 130 to 110
        // reverses the arrow, while a move from 110 to 100 does nothing. A position exactly equal
        // to the offset matches neither branch.
        if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                crossRotateLineFromBottomUnderTouch(frame);
                if (mRotateView != null) {
                    // Clearing first stops any flip still running, so the new rotation replaces it
                    // and does not compete with it.
                    mRotateView.clearAnimation();
                    mRotateView.startAnimation(mReverseFlipAnimation);
                }
            }
        } else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                crossRotateLineFromTopUnderTouch(frame);
                if (mRotateView != null) {
                    mRotateView.clearAnimation();
                    mRotateView.startAnimation(mFlipAnimation);
                }
            }
        }
    }


    private void crossRotateLineFromTopUnderTouch(PtrFrameLayout frame) {
        // RELEASE_TO_REFRESH appears only when isPullToRefresh() is false on the frame.
        if (!frame.isPullToRefresh()) {
            mTextView.setText(RELEASE_TO_REFRESH);
        }
    }

    private void crossRotateLineFromBottomUnderTouch(PtrFrameLayout frame) {
        if (frame.isPullToRefresh()) {
            mTextView.setText(PULL_TO_REFRESH);
        } else {
            mTextView.setText(PULL_TO_REFRESH);
        }
    }

    private void buildAnimation() {
        // Pivots on the view's center (0.5 of its own width and height) and turns linearly from 0
        // to -180 degrees. The reverse animation below turns from -180 back to 0, and fill-after
        // keeps each end angle after it finishes.
        mFlipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mFlipAnimation.setInterpolator(new LinearInterpolator());
        mFlipAnimation.setDuration(ROTATE_ANIM_TIME);
        mFlipAnimation.setFillAfter(true);

        mReverseFlipAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mReverseFlipAnimation.setInterpolator(new LinearInterpolator());
        mReverseFlipAnimation.setDuration(ROTATE_ANIM_TIME);
        mReverseFlipAnimation.setFillAfter(true);
    }

    private void resetView() {
        hideRotateView();
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideRotateView() {
        mRotateView.clearAnimation();
        mRotateView.setVisibility(View.VISIBLE);
    }

    /**
     * 与背景颜色一致
     *
     * @param color
     */
    public void setRootView(int color) {
        // rootView is set in initViews(), which the constructor runs, so this is callable any time
        // after construction.
        rootView.setBackgroundColor(color);
    }

}
