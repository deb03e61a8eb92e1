/*
 * Gives CityItemAdapter a CityViewItem for each row and fills it from that row's CityModel. The
 * base class keeps the list and reports taps.
 */
package com.lorravex.greencredit.module.home.view.cityselector.adapter;

import android.content.Context;
import android.view.View;

import com.lorravex.greencredit.module.home.view.cityselector.model.CityModel;
import com.lorravex.greencredit.module.home.view.cityselector.view.CityViewItem;

/**
 * The cities of one letter group, one per row.
 */
public class CityGroupViewAdapter extends CityItemAdapter {

    public CityGroupViewAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createItem(Context context) {
        return new CityViewItem(context);
    }

    /**
     * The cast holds because the base adapter builds every row with createItem.
     */
    @Override
    protected void bind(View item, CityModel cityModel) {
        ((CityViewItem) item).setData(cityModel);
    }
}
