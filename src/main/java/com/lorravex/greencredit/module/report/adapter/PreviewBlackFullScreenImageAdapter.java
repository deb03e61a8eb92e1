/*
 * Pages through images for a full-screen preview on a black background. Each page inflates
 * image_preview_black_item, loads one image string into a zoomable PhotoDraweeView and resizes it
 * once the image's size is known. A tap on the photo, on the view around it or on the page layout
 * calls the listener's onClose. If long-click download is switched on before pages are created, a
 * long press saves the image to a new .png file, asking for storage write permission first when it
 * is missing.
 */
package com.lorravex.greencredit.module.report.adapter;

import android.app.Activity;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.imagepipeline.image.ImageInfo;
import com.melmemex.common.image.ImageLoader;
import com.melmemex.common.image.ImageUtils;
import com.melmemex.common.utils.ToastUtils;
import com.melmemex.common.widget.photoview.OnPhotoTapListener;
import com.melmemex.common.widget.photoview.OnViewTapListener;
import com.melmemex.common.widget.photoview.PhotoDraweeView;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.utils.FileUtils;
import com.lorravex.greencredit.utils.PermissionUtils;

import java.util.ArrayList;

public class PreviewBlackFullScreenImageAdapter extends PagerAdapter implements OnPhotoTapListener {
    /**
     * One image string per page; while null the pager shows no pages.
     */
    private ArrayList<String> mImages;
    private FullScreenImageListener mListener;

    //默认为false
    private boolean mEnableLongClickDownload;

    /**
     * Keeps the caller's list reference and does not notify the pager, so setting it before the
     * pager first asks for pages avoids a count mismatch.
     */
    public void setImages(ArrayList<String> images) {
        this.mImages = images;
    }

    public void setFullScreenImageListener(FullScreenImageListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        return mImages == null ? 0 : mImages.size();
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        RelativeLayout layout = (RelativeLayout) View.inflate(container.getContext(), R.layout.image_preview_black_item, null);
        final PhotoDraweeView photoView = layout.findViewById(R.id.image);
        String imageUrl = mImages.get(position);

        // When the final image arrives, its pixel width and height go to update so zoom and fit
        // work from the real image size; with no image info the view is left unchanged.
        ImageLoader.displayImage(imageUrl, photoView, new ImageLoader.ImageLoadingListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                if (imageInfo != null && photoView != null) {
                    photoView.update(imageInfo.getWidth(), imageInfo.getHeight());
                }
            }
        });

        // The adapter itself handles photo taps, so taps on the image and around it both close the
        // preview.
        photoView.setOnPhotoTapListener(this);
        photoView.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                if (mListener != null) {
                    mListener.onClose();
                }
            }
        });
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClose();
                }

            }
        });

        // The flag is read only while a page is created, so changing it later affects only pages
        // instantiated afterwards.
        if (mEnableLongClickDownload) {
            // The URL is stored in the view tag so the long-click handler reads it back from the
            // view that was pressed.
            photoView.setTag(imageUrl);
            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The permission check runs only when the view's context is an Activity.
                    // Without permission it asks and returns without downloading, so the user
                    // long-presses again after granting.
                    if (v.getContext() instanceof Activity) {
                        Activity activity = (Activity) v.getContext();
                        if (!PermissionUtils.hasSDCardWritePermission()) {
                            PermissionUtils.requestWriteExternalStoragePermission(activity);
                            return false;
                        }
                    }
                    String url = (String) v.getTag();
                    // Each long press creates a fresh .png target file; a success callback with an
                    // empty path shows the same message as a failure.
                    ImageUtils.downloadImage(url, FileUtils.createPhotoSavedFile(".png"), new ImageUtils.OnDownloadListener() {
                        @Override
                        public void onDownloadSuccess(String path) {
                            if(TextUtils.isEmpty(path)){
                                ToastUtils.showToastMessage("下载失败,请稍后再试");
                            }else{
                                ToastUtils.showToastMessage("下载地址 : " + path);
                            }
                        }

                        @Override
                        public void onDownloadFail() {
                            ToastUtils.showToastMessage("下载失败,请稍后再试");
                        }
                    });

                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }

        // The inflated layout is both the added page and the key returned to the pager, which is
        // why isViewFromObject compares by identity and destroyItem removes the key as a View.
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        if (mListener != null) {
            mListener.onClose();
        }
    }

    /**
     * Keeps PagerAdapter's default of POSITION_UNCHANGED, so notifyDataSetChanged does not rebuild
     * pages that already exist.
     */
    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }


    public void setenableLongClickDownload(boolean enableLongClickDownload) {
        this.mEnableLongClickDownload = enableLongClickDownload;
    }

    public interface FullScreenImageListener {
        void onClose();
    }
}
