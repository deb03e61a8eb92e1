/*
 * A variant of the upload tile whose thumbnail size follows the screen width with a 0.56 height
 * ratio, and whose delete button can be hidden. setData picks placeholder or image mode from the
 * model's time field, as the plain tile does. showThumbNail always resizes the image view's layout
 * params, but only starts a Fresco load when it is given a URI. The delete-hiding flag must be set
 * before setData, which reads it; the adapter does this on every bind.
 */
package com.lorravex.greencredit.module.fix.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.melmemex.common.utils.UIUtils;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.network.oss.UploadModel;

import java.io.File;

public class TrainingMaterialImageItemView extends LinearLayout {

    private OnShowClickListener onShowClickListener;    //里面的删除按钮指向这个，那么view就知道自己的删除按钮被点击了
    private SimpleDraweeView image;
    private RelativeLayout delete;
    /**
     * Read only inside setData, so a change has no effect until setData runs again.
     */
    private boolean isHiddenDelete;

    public TrainingMaterialImageItemView(Context context) {
        super(context);
        initView();
    }

    public TrainingMaterialImageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TrainingMaterialImageItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The image view must sit directly in a RelativeLayout in this layout, because
        // showThumbNail casts its layout params to RelativeLayout.LayoutParams.
        inflate(getContext(), R.layout.training_material_image_item_view, this);
        image = findViewById(R.id.image);
        delete = findViewById(R.id.delete);
    }

    public void setData(final UploadModel model) {
        if ("-1".equals(model.getTime())) {
            image.setImageDrawable(getResources().getDrawable(R.mipmap.upload_report));
            // A null URI gives the placeholder the same box size as real images without starting a
            // load, so all tiles line up.
            showThumbNail(null,image);
            // Listeners and visibility are set in both branches because recycled tiles keep the
            // previous model's state.
            delete.setOnClickListener(null);
            delete.setVisibility(View.GONE);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //添加相片，指向这里
                    if (onShowClickListener != null) {
                        onShowClickListener.onAdd();      //这里就是点击了加号
                    }
                }
            });
        } else {
            if(!TextUtils.isEmpty(model.getFilePath())){
                showThumbNail(Uri.fromFile(new File(model.getFilePath())),image);
            }else{
                showThumbNail(Uri.parse(model.getUrl()),image);
            }
            image.setOnClickListener(null);
            // The delete click listener is still attached when the button is hidden, but a GONE
            // view receives no taps.
            if(isHiddenDelete){
                delete.setVisibility(View.GONE);
            }
            else{
                delete.setVisibility(View.VISIBLE);
            }
            delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //添加删除事件
                    if (onShowClickListener != null) {
                        // Reports -1; the adapter replaces it with the row position.
                        onShowClickListener.onDelete(-1);      //这里就是点击了删除按钮
                    }
                }
            });
        }
    }

    public void isHiddenDelete(boolean isHiddenDelete){
        this.isHiddenDelete = isHiddenDelete;
    }

    // 调用Fresco方法按指定尺寸重新设置图片
    private void changeSimpleDraweeViewSize(Uri uri, SimpleDraweeView simpleDraweeView, int mImageWidth, int mImageHeight) {
        // Decodes at the given box size and reuses the old controller on recycled tiles; the
        // listener is the empty base class, so loading events are ignored.
        ImageRequest imageRequest =
                ImageRequestBuilder.newBuilderWithSource(uri)
                        .setResizeOptions(new ResizeOptions(mImageWidth,mImageHeight))
                        .build();
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(simpleDraweeView.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>())
                .build();
        simpleDraweeView.setController(draweeController);
    }
    public void showThumbNail(Uri uri, SimpleDraweeView simpleDraweeView) {
        RelativeLayout.LayoutParams pm = (RelativeLayout.LayoutParams) simpleDraweeView.getLayoutParams();
        // Subtracts 65dp and 34dp from the screen width and halves the result, then takes 56
        // percent of that for the height. At 1080 px wide and 3x density that gives (1080 - 195 -
        // 102) / 2 = 391 px wide and (int)(391 * 0.56) = 218 px high; the cast truncates.
        int imgW = (UIUtils.getScreenWidth() - UIUtils.dp2px(65) - UIUtils.dp2px(34)) / 2;
        int imgh = (int) (imgW * 0.56);
        // This changes the existing params object in place, so the new size only shows on the next
        // layout pass.
        pm.width = imgW;
        pm.height = imgh;
        if(uri != null){
            changeSimpleDraweeViewSize(uri, simpleDraweeView, imgW, imgh);
        }
    }
    public void setOnShowClickListener(OnShowClickListener onShowClickListener) {
        this.onShowClickListener = onShowClickListener;
    }   //里面的删除按钮指向这里，那么view就知道自己的删除按钮被点击了

    /**
     * Declares the same methods as the plain tile's interface but is a separate type, which the
     * training adapter bridges.
     */
    public interface OnShowClickListener {
        void onDelete(int position);

        void onAdd();
    }
}
