/*
 * Gives CityItemAdapter a HotViewItem per hot city and fills it from its CityModel. The list copy
 * and tap reporting come from the base adapter.
 */
package com.lorravex.greencredit.module.home.view.cityselector.adapter;

import android.content.Context;
import android.view.View;

import com.lorravex.greencredit.module.home.view.cityselector.model.CityModel;
import com.lorravex.greencredit.module.home.view.cityselector.view.HotViewItem;

/**
 * The hot cities, laid out as a grid by the owning view.
 */
public class HotViewAdapter extends CityItemAdapter {

    public HotViewAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createItem(Context context) {
        return new HotViewItem(context);
    }

    /**
     * The cast holds because createItem is the only source of this adapter's rows.
     */
    @Override
    protected void bind(View item, CityModel cityModel) {
        ((HotViewItem) item).setData(cityModel);
    }
}
