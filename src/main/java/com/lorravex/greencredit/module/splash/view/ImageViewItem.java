/*
 * Wraps a single ImageView inflated into a full-size vertical LinearLayout, and offers three ways
 * to set its picture.
 */
package com.lorravex.greencredit.module.splash.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorravex.greencredit.R;

public class ImageViewItem extends LinearLayout {
    private ImageView imageView;

    public ImageViewItem(Context context) {
        super(context);
        initView();
    }


    public ImageViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    public ImageViewItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView(){
        setOrientation(LinearLayout.VERTICAL);
        // Match-parent params are set here so the item fills the whole page when a container adds
        // it without params.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        inflate(getContext(), R.layout.image_view_item, this);
        imageView = findViewById(R.id.image);
    }

    public void setImageView(Drawable drawable){
        imageView.setImageDrawable(drawable);
    }
    public void setImageView(int resID){
        // Unlike the other overloads, this sets the background, so the resource is stretched to
        // the view's bounds and any image set through the other overloads is drawn on top of it.
        imageView.setBackgroundResource(resID);
    }

    public void setImageView(Bitmap bitmap){
        imageView.setImageBitmap(bitmap);
    }
}
