/*
 * Inflates an image item layout and loads one picture into its Fresco SimpleDraweeView from the
 * URL string passed to setData.
 */
package com.lorravex.greencredit.module.exam.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorravex.greencredit.R;

public class CertificationImageItemView extends LinearLayout {
    private SimpleDraweeView image;

    public CertificationImageItemView(Context context) {
        super(context);
        initView();
    }

    public CertificationImageItemView(Context context, AttributeSet attrs){
        super(context, attrs);
        initView();
    }

    public CertificationImageItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * 根据XML生成视图工作
     */
    private void initView() {
        inflate(getContext(), R.layout.certification_image_item_view, this);
        image=findViewById(R.id.image);
    }


    /**
     * Every call sets a URI, null or empty input included, so a reused item never keeps the image
     * from an earlier URL.
     */
    public void setData(String url) {
        if(!TextUtils.isEmpty(url)){
            image.setImageURI(url);
        }else{
            image.setImageURI("");
        }
    }


}
