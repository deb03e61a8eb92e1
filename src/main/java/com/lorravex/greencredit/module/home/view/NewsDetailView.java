/*
 * Displays one block of a news article, either text or an image, and toggles the two child views
 * so that only one is visible. setImage loads the picture with Fresco. A controller listener then
 * resizes the image view's height once the final image arrives, so the image is not held to the
 * layout's height.
 */
package com.lorravex.greencredit.module.home.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.lorravex.greencredit.R;

/**
 * 文字
 */
public class NewsDetailView extends LinearLayout {
    private TextView text;
    private SimpleDraweeView image;

    public NewsDetailView(Context context) {
        super(context);
        initView();
    }

    public NewsDetailView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NewsDetailView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.news_detail_text_image, this);
        text = findViewById(R.id.text);
        image = findViewById(R.id.image);
    }

    /**
     * Showing text hides the image view, so the same instance can switch between the two modes.
     */
    public void setText(String content) {
        text.setText(content);
        image.setVisibility(GONE);
        text.setVisibility(VISIBLE);
    }

    /**
     * The order is: set the URI, then a controller whose low- and full-resolution requests are the
     * same URL, then setImageView installs a second controller carrying the listener. The last
     * controller set on the view is the one that stays.
     */
    public void setImage(String url) {
        image.setImageURI(url);
        image.setVisibility(VISIBLE);
        text.setVisibility(GONE);
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setLowResImageRequest(ImageRequest.fromUri(url))
                .setImageRequest(ImageRequest.fromUri(url))
                .setOldController(image.getController())
                .build();
        image.setController(controller);
        setImageView(image, url);
        Log.e("setImage",url);
    }

    /**
     * Builds a controller for picUrl whose listener acts only on the final image. All other
     * callbacks are empty, so a failed load leaves the height unchanged.
     */
    private void setImageView(final SimpleDraweeView draweeView, String picUrl) {
        ControllerListener controllerListener = new ControllerListener() {
            @Override
            public void onSubmit(String id, Object callerContext) {
            }

            @Override
            public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
                // Without image info there is nothing to size by, so the current height is kept.
                if (imageInfo == null) {
                    return;
                }
                ImageInfo info = (ImageInfo) imageInfo;
                ViewGroup.LayoutParams layoutParams = draweeView.getLayoutParams();
                // Height becomes the image's own pixel height while the width stays as laid out.
                // For example, a 1080x600 image makes the view 600 pixels tall whatever its width.
                layoutParams.height = info.getHeight();
                Log.e("layoutParams.height","info.getHeight() = " + info.getHeight());
                // Setting the params again triggers a new layout pass with the new height.
                draweeView.setLayoutParams(layoutParams);
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable Object imageInfo) {

            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {

            }

            @Override
            public void onFailure(String id, Throwable throwable) {

            }

            @Override
            public void onRelease(String id) {

            }
        };
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(controllerListener)
                .setUri(picUrl)
                .build();
        draweeView.setController(controller);
    }
}
