/*
 * Cell view that lays itself out horizontally, inflates its layout and shows one city's name.
 */
package com.lorravex.greencredit.module.home.view.cityselector.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorravex.greencredit.R;
import com.lorravex.greencredit.module.home.view.cityselector.model.CityModel;

public class HotViewItem extends LinearLayout {

    private TextView city;

    public HotViewItem(Context context) {
        super(context);
        initView();
    }

    public HotViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HotViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The orientation is set before inflation, so the inflated children are arranged side by side
     * inside this LinearLayout.
     */
    private void initView() {
        setOrientation(HORIZONTAL);
        inflate(getContext(), R.layout.hot_view_item, this);
        city = findViewById(R.id.city);
    }

    /**
     * A null city leaves the cell's previous text unchanged.
     */
    public void setData(CityModel cityModel) {
        if (cityModel == null) {
            return;
        }
        city.setText(cityModel.name);
    }
}
