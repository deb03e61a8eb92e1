/*
 * Inflates a single-text item layout into this LinearLayout and shows one string in it; all three
 * constructors run the same inflation, so the view works from code and from XML.
 */
package com.lorravex.greencredit.module.exam.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorravex.greencredit.R;

public class CertificationDishonestItemView extends LinearLayout {
    private TextView dishonest;

    public CertificationDishonestItemView(Context context) {
        super(context);
        initView();
    }

    public CertificationDishonestItemView(Context context, AttributeSet attrs){
        super(context, attrs);
        initView();
    }

    public CertificationDishonestItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * 根据XML生成视图工作
     */
    private void initView() {
        inflate(getContext(), R.layout.certification_dishonest_item_view, this);
        // Looked up after inflation, because the child exists only once the layout is attached to
        // this view.
        dishonest=findViewById(R.id.dishonest);
    }


    /**
     * Both branches set the text, so a reused item always drops its earlier string; null or empty
     * input shows an empty field.
     */
    public void setData(String dishonestStr) {
        if(!TextUtils.isEmpty(dishonestStr)){
            dishonest.setText(dishonestStr);
        }else{
            dishonest.setText("");
        }
    }


}
