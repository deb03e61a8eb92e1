/*
 * Item view that inflates its layout and displays one city's name. It has no click handling of its
 * own.
 */
package com.lorravex.greencredit.module.home.view.cityselector.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorravex.greencredit.R;
import com.lorravex.greencredit.module.home.view.cityselector.model.CityModel;

public class CityViewItem extends LinearLayout {
    private TextView city;


    public CityViewItem(Context context) {
        super(context);
        initView();
    }

    public CityViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CityViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor funnels through here, so the city label is found before setData runs.
     */
    private void initView() {
        inflate(getContext(), R.layout.city_view_item, this);
        city = findViewById(R.id.city);

    }

    /**
     * Does nothing for a null city and keeps the old label; otherwise it shows only the name
     * field.
     */
    public void setData(CityModel cityModel) {
        if (cityModel == null) {
            return;
        }
        city.setText(cityModel.name);
    }
}
