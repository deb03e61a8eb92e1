/*
 * Renders a titled group of cities as a three-column grid and passes a tapped city upward. Unlike
 * the lettered group view, the header shows the group's name rather than its first letter. setData
 * attaches the adapter, hands it the city list and registers this view as its listener. Each
 * selection is then forwarded to the listener set through setOnCitySelectedListener.
 */
package com.lorravex.greencredit.module.home.view.cityselector.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorravex.greencredit.R;
import com.lorravex.greencredit.module.home.view.cityselector.adapter.HotViewAdapter;
import com.lorravex.greencredit.module.home.view.cityselector.interfaces.OnCitySelectedListener;
import com.lorravex.greencredit.module.home.view.cityselector.model.CityGroupModel;
import com.lorravex.greencredit.module.home.view.cityselector.model.CityModel;

public class HotCityGroupViewItem extends LinearLayout implements OnCitySelectedListener {
    private TextView initial;
    private RecyclerView recyclerView;
    private HotViewAdapter adapter;

    public HotCityGroupViewItem(Context context) {
        super(context);
        initView();
    }

    public HotCityGroupViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HotCityGroupViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The grid manager fixes three cells per row. For example, seven cities fill three rows
     * holding 3, 3 and 1 cells.
     */
    private void initView() {
        inflate(getContext(), R.layout.hot_city_group_view_item, this);
        initial = findViewById(R.id.initial);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new HotViewAdapter(getContext());
    }

    /**
     * Null input is ignored. Because the adapter is attached only here, the grid stays empty until
     * the first call.
     */
    public void setData(CityGroupModel cityGroupModel) {
        if (cityGroupModel == null) {
            return;
        }
        initial.setText(cityGroupModel.name);
        recyclerView.setAdapter(adapter);
        adapter.setData(cityGroupModel.city_list);
        adapter.setOnCitySelectedListener(this);
    }


    private OnCitySelectedListener onCitySelectedListener;

    public void setOnCitySelectedListener(OnCitySelectedListener onCitySelectedListener) {
        this.onCitySelectedListener = onCitySelectedListener;
    }

    /**
     * Called by the adapter. With no outer listener set, the selection is silently dropped.
     */
    @Override
    public void onCitySelectedListener(CityModel cityModel) {
        if (onCitySelectedListener != null){
            onCitySelectedListener.onCitySelectedListener(cityModel );
        }
    }
}
