package com.melmemex.common.image;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Shows images in Fresco drawee views.
 */
public class ImageLoader {

    /**
     * Loads url into view and tells listener when the image is set (its size, for zooming views).
     */
    public static void displayImage(String url, DraweeView<?> view, ImageLoadingListener<? super ImageInfo> listener) {
        view.setController(Fresco.newDraweeControllerBuilder()
                .setUri(url)
                .setControllerListener(listener)
                .setOldController(view.getController())
                .build());
    }

    /**
     * Decodes the image at width x height pixels rather than its full size.
     */
    public static void displayImageWithSmall(String uri, DraweeView<?> view, int width, int height) {
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri))
                        .setResizeOptions(new ResizeOptions(width, height)).build())
                .setOldController(view.getController())
                .build());
    }

    /**
     * Override onFinalImageSet and the other steps of the load as needed.
     */
    public static class ImageLoadingListener<INFO> extends BaseControllerListener<INFO> {
    }
}
