/*
 * A tile for one uploaded image that either shows a thumbnail with a delete button or acts as an
 * add button. setData picks the mode from the model: a time of "-1" marks the add placeholder, and
 * anything else is a real image. A real image is loaded through Fresco from the local file path
 * when that is non-empty, otherwise from the remote URL. Taps are reported through
 * OnShowClickListener, which the owning adapter sets on each bind.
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

public class MaterialImageItemView extends LinearLayout {

    /**
     * There is a single listener; calling setOnShowClickListener again replaces the previous one.
     */
    private OnShowClickListener onShowClickListener;    //里面的删除按钮指向这个，那么view就知道自己的删除按钮被点击了
    private SimpleDraweeView image;
    private RelativeLayout delete;

    public MaterialImageItemView(Context context) {
        super(context);
        initView();
    }

    public MaterialImageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MaterialImageItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor calls this, so image and delete are found before setData can run.
     */
    private void initView() {
        inflate(getContext(), R.layout.material_image_item_view, this);
        image = findViewById(R.id.image);
        delete = findViewById(R.id.delete);
    }

    public void setData(final UploadModel model) {
        // "-1" in the time field is the placeholder marker; calling equals on the literal stays
        // false when the time is null instead of throwing.
        if ("-1".equals(model.getTime())) {
            image.setImageDrawable(getResources().getDrawable(R.mipmap.square_prove));
            // Click listeners and visibility are set in both branches because a recycled tile
            // keeps whatever the previous model left on it.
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

            // A non-empty local path is preferred; the URL is only parsed when the path is empty
            // or null.
            if(!TextUtils.isEmpty(model.getFilePath())){
                showThumbNail(Uri.fromFile(new File(model.getFilePath())),image);
            }else{
                showThumbNail(Uri.parse(model.getUrl()),image);
            }

            image.setOnClickListener(null);
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //添加删除事件
                    if (onShowClickListener != null) {
                        onShowClickListener.onDelete(-1);      //这里就是点击了删除按钮
                    }
                }
            });
        }
    }
    /**
     * Decodes to at most a 119dp square, for example 357 by 357 px at 3x density, so large photos
     * are not held at full size; passing the old controller lets Fresco reuse it when the tile is
     * recycled.
     */
    public void showThumbNail(Uri uri, SimpleDraweeView simpleDraweeView) {
        int mImageWidth = UIUtils.dp2px(119,getContext());
        int mImageHeight = UIUtils.dp2px(119,getContext());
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

    public void setOnShowClickListener(OnShowClickListener onShowClickListener) {
        this.onShowClickListener = onShowClickListener;
    }   //里面的删除按钮指向这里，那么view就知道自己的删除按钮被点击了

    /**
     * onDelete receives -1 from the tile and the row position from the adapter.
     */
    public interface OnShowClickListener {
        void onDelete(int position);

        void onAdd();
    }
}
