/*
 * Empty-state panel that inflates its layout and exposes its to_auth text view, so the owning
 * screen can set that view's text or click handling.
 */
package com.lorravex.greencredit.module.home.view.cityselector.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorravex.greencredit.R;

public class DishonestInformationEmptyView extends LinearLayout {

    private TextView toAuth;

    public DishonestInformationEmptyView(Context context) {
        super(context);
        initView();
    }

    public DishonestInformationEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DishonestInformationEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.dishonest_information_empty_view, this);
        toAuth = findViewById(R.id.to_auth);
    }

    /**
     * Returns the view looked up once during construction, so every call returns the same
     * instance.
     */
    public TextView getToAuth() {
        return toAuth;
    }
}
