/*
 * A placeholder for empty content that inflates an image, title, description and button for
 * callers to fill. Each text setter also makes its view visible, so parts left unset keep the
 * visibility given in the layout. getBtn exposes the button so a click handler can be attached.
 */
package com.lorravex.greencredit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmemex.common.utils.UIUtils;
import com.lorravex.greencredit.R;

public class EmptyView extends LinearLayout {
    private ImageView emptyImage;
    private TextView title;
    private TextView dec;
    private TextView btn;

    public EmptyView(Context context) {
        super(context);
        initView();
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflates into this view, so the layout's views become its children and the lookups below
        // can find them.
        inflate(getContext(), R.layout.empty_view, this);
        emptyImage = findViewById(R.id.empty_image);
        title = findViewById(R.id.title);
        dec = findViewById(R.id.dec);
        btn = findViewById(R.id.btn);
    }

    public void setEmptyImage(int emptyImage) {
        this.emptyImage.setImageResource(emptyImage);
    }

    public void setTitle(String title) {
        this.title.setVisibility(VISIBLE);
        this.title.setText(title);
    }

    public void setDec(String dec) {
        this.dec.setVisibility(VISIBLE);
        this.dec.setText(dec);
    }

    public TextView getBtn() {
        return btn;
    }

    public void setBtn(String btn) {
        this.btn.setVisibility(VISIBLE);
        this.btn.setText(btn);
    }

    public void setHeight() {
        // Gives a fixed height of 300 dp, converted to pixels, at full parent width, replacing any
        // layout params set earlier.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, UIUtils.dp2px(300)));
    }
}
