/*
 * Displays one image from a URI given in the intent and lets the user save it to the device
 * gallery. Fresco loads the image into a drawee view. Once the final image is set, the controller
 * listener changes the view's height to the decoded image's height. The header's second right
 * button triggers the save: it checks write permission on external storage and, only when that is
 * held, downloads the file into the Camera folder under the public DCIM directory, reporting the
 * outcome with a toast.
 */
package com.lorravex.greencredit.module.exam;

import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.image.ImageUtils;
import com.melmemex.common.utils.ToastUtils;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.utils.FileUtils;
import com.lorravex.greencredit.utils.PermissionUtils;
import com.lorravex.greencredit.view.CommonHeaderView;

import java.io.File;

public class PreviewImageActivity extends BaseActivity {

    private CommonHeaderView commonHeader;
    private SimpleDraweeView imageView;
    /**
     * Image URI from the "image" extra, used both to load the preview and as the download source.
     */
    private String image;
    private RelativeLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        commonHeader = findViewById(R.id.common_header);
        imageView = findViewById(R.id.image);
        container = findViewById(R.id.container);
        image = getIntent().getStringExtra("image");
        setImageView(imageView, image);
        initHeader();
    }

    private void initHeader(){
        commonHeader.setTitle("我的证明");
        commonHeader.getRightButton2().setImageDrawable(getResources().getDrawable(R.mipmap.download));
        commonHeader.getRightButton2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the permission this branch only requests it, and no download starts
                // here.
                if (!PermissionUtils.hasSDCardWritePermission()) {
                    PermissionUtils.requestWriteExternalStoragePermission(PreviewImageActivity.this);
                } else {
                    downloadImage(image);
                }
            }
        });
    }

    private void setImageView(SimpleDraweeView imageView, String image){
        ControllerListener controllerListener = new ControllerListener() {
            @Override
            public void onSubmit(String id, Object callerContext) {

            }

            @Override
            public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
                // Fresco may report null image info, and the layout is then left unchanged.
                if(imageInfo==null) {
                    return;
                }
                ImageInfo imageInfo1 = (ImageInfo)imageInfo;
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                // Sets the view height to the image's pixel height, keeping the width from the
                // layout.
                layoutParams.height = imageInfo1.getHeight();
                Log.e("layoutParams.height", "info.getHeight() = " + imageInfo1.getHeight());
                imageView.setLayoutParams(layoutParams);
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
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(controllerListener)
                .setUri(image)
                .build();
        imageView.setController(controller);
    }

    private void downloadImage(String image){
        // The millisecond clock and a random number from 0 to 99 are added as numbers before the
        // string conversion, so the base name is their sum. For example, 1000 plus 42 becomes
        // "1042", followed by a dot and the extension taken from the image URI.
        final String file = System.currentTimeMillis() + (int) (Math.random() * 100) + "" + "." + FileUtils.getExtensionName(image);
        Log.e("downloadImage = ", "downloadImage =  file = " + file);
        // Saves into DCIM/Camera on public external storage, which is why write permission is
        // checked before this call.
        ImageUtils.downloadFile(image, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/" + file), new ImageUtils.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String picPath) {
                // Both outcomes hide the loading indicator and report the result in a toast.
                dismissProgressLoading();
                ToastUtils.showToastMessage("已保存到系统相册");
            }

            @Override
            public void onDownloadFail() {
                dismissProgressLoading();
                ToastUtils.showToastMessage("下载失败。");
            }
        });
    }
}
