/*
 * Gives CityItemAdapter a CitySearchItem per result row and fills it from its CityModel. The list
 * copy and tap reporting come from the base adapter.
 */
package com.lorravex.greencredit.module.home.view.cityselector.adapter;

import android.content.Context;
import android.view.View;

import com.lorravex.greencredit.module.home.view.cityselector.model.CityModel;
import com.lorravex.greencredit.module.home.view.cityselector.view.CitySearchItem;

/**
 * Search results, one city name per row.
 */
public class CitySearchAdapter extends CityItemAdapter {

    public CitySearchAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createItem(Context context) {
        return new CitySearchItem(context);
    }

    /**
     * The cast holds because createItem is the only source of this adapter's rows.
     */
    @Override
    protected void bind(View item, CityModel cityModel) {
        ((CitySearchItem) item).setData(cityModel);
    }
}
