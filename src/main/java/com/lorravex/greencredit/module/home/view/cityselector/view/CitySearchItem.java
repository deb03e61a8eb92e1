/*
 * Row view that inflates its layout when constructed and shows one city's name in its text field.
 */
package com.lorravex.greencredit.module.home.view.cityselector.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorravex.greencredit.R;
import com.lorravex.greencredit.module.home.view.cityselector.model.CityModel;

public class CitySearchItem extends LinearLayout {
    private TextView text;

    public CitySearchItem(Context context) {
        super(context);
        initView();
    }

    public CitySearchItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CitySearchItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * All three constructors call this, so the text view is looked up before setData can use it.
     */
    private void initView() {
        inflate(getContext(), R.layout.city_search_item, this);
        text = findViewById(R.id.text);

    }

    /**
     * Null input leaves the previous text in place. Only the name is shown, and the other city
     * fields are not used here.
     */
    public void setData(CityModel cityModel) {
        if (cityModel == null) {
            return;
        }
        text.setText(cityModel.name);
    }

}
