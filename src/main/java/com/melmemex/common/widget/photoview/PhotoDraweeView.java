/*
 * Keeps a zoom factor and a translation as plain fields and applies them to the canvas in onDraw,
 * so the drawee's own drawing of the fitted image is scaled and moved without changing its
 * hierarchy. Touch events go to a ScaleGestureDetector, which changes the zoom around the pinch
 * focus, and to a GestureDetector, which pans, confirms single taps and forwards long presses.
 * Every change of position goes through moveTo, which clamps the translation and redraws. Taps are
 * mapped back through the same fit, zoom and translation to find where on the photo they fell.
 */
package com.melmemex.common.widget.photoview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * SimpleDraweeView showing its image fitted, that zooms with two fingers (1x to 3x), pans
 * while zoomed and reports taps: every tap to the OnViewTapListener, a tap on the photo also
 * to the OnPhotoTapListener. update(width, height) gives the image's size once it is known.
 */
public class PhotoDraweeView extends SimpleDraweeView {

    /**
     * Upper zoom bound. The lower bound of 1 is fixed in onScale, so the image never shrinks below
     * its fitted size.
     */
    private static final float MAX_SCALE = 3f;

    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private OnPhotoTapListener onPhotoTapListener;
    private OnViewTapListener onViewTapListener;
    /**
     * Zero until update is called; onTap then treats the whole view as the photo.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * The zoom is applied about the view's top-left corner in onDraw. translateX and translateY
     * are in view pixels and stay between the zoomed overflow and zero.
     */
    private float scale = 1f;
    private float translateX;
    private float translateY;

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At scale 1 moveTo would clamp any pan to zero, so the check only skips a redraw.
                // The distances are the previous position minus the current one, hence the
                // subtraction to move with the finger.
                if (scale > 1f) {
                    moveTo(translateX - distanceX, translateY - distanceY);
                }
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the product into [1, 3] first, then derives the factor actually applied,
                // so at either bound the factor is 1 and the image stays put.
                float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                float factor = newScale / scale;
                scale = newScale;
                // Keeps the point under the pinch focus fixed. From scale 1 to 2, with focus 500
                // and translateX 0, the new translateX is 500 - 500 * 2 = -500, so the content at
                // 500 stays at 500; moveTo then clamps it.
                moveTo(detector.getFocusX() - (detector.getFocusX() - translateX) * factor,
                        detector.getFocusY() - (detector.getFocusY() - translateY) * factor);
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.onPhotoTapListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.onViewTapListener = listener;
    }

    /**
     * Takes the loaded image's size and shows it unzoomed.
     */
    public void update(int imageWidth, int imageHeight) {
        // Resets zoom and pan, so each new image starts at its fitted size.
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        scale = 1f;
        moveTo(0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event. Returning true keeps the whole gesture stream for this
        // view, so View's default touch handling is not reached, and long presses are raised from
        // onLongPress instead.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving and restoring confines the translate and scale to this view's drawing. The
        // translation comes before the scale, so translateX is in unscaled view pixels.
        int saved = canvas.save();
        canvas.translate(translateX, translateY);
        canvas.scale(scale, scale);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }

    /** Keeps the zoomed drawing covering the view. */
    private void moveTo(float x, float y) {
        // The allowed range is [width - width * scale, 0]. At width 1000 and scale 2, translateX
        // stays between -1000 and 0, so no blank edge shows; at scale 1 both bounds are 0.
        translateX = Math.min(0, Math.max(getWidth() - getWidth() * scale, x));
        translateY = Math.min(0, Math.max(getHeight() - getHeight() * scale, y));
        invalidate();
    }

    private void onTap(float x, float y) {
        if (onViewTapListener != null) {
            onViewTapListener.onViewTap(this, x, y);
        }
        if (onPhotoTapListener == null) {
            return;
        }
        // The photo's rectangle on screen: fitted into the view, then zoomed and moved.
        float width = getWidth();
        float height = getHeight();
        // The fit matches FIT_CENTER: a 500 by 500 image in a 1000 by 2000 view gets fit 2, so it
        // is drawn 1000 by 1000.
        if (imageWidth > 0 && imageHeight > 0) {
            float fit = Math.min(getWidth() / (float) imageWidth, getHeight() / (float) imageHeight);
            width = imageWidth * fit;
            height = imageHeight * fit;
        }
        // Continuing that example at scale 1 with no pan, top is 500. A tap at y 1000 gives
        // fractionY 0.5, while a tap at y 200 gives a negative fraction and reaches only the view
        // listener.
        float left = (getWidth() - width) / 2 * scale + translateX;
        float top = (getHeight() - height) / 2 * scale + translateY;
        float fractionX = (x - left) / (width * scale);
        float fractionY = (y - top) / (height * scale);
        if (fractionX >= 0 && fractionX <= 1 && fractionY >= 0 && fractionY <= 1) {
            onPhotoTapListener.onPhotoTap(this, fractionX, fractionY);
        }
    }
}
