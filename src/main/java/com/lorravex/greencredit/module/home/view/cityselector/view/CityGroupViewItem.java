/*
 * Renders one lettered group of cities as a header above a vertical list, and passes a tapped city
 * upward. setData puts the group's first letter in the header, attaches the adapter, hands it the
 * city list and registers this view as the adapter's listener. Each selection the adapter then
 * reports is forwarded to the listener given through setOnCitySelectedListener.
 */
package com.lorravex.greencredit.module.home.view.cityselector.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorravex.greencredit.R;
import com.lorravex.greencredit.module.home.view.cityselector.adapter.CityGroupViewAdapter;
import com.lorravex.greencredit.module.home.view.cityselector.interfaces.OnCitySelectedListener;
import com.lorravex.greencredit.module.home.view.cityselector.model.CityGroupModel;
import com.lorravex.greencredit.module.home.view.cityselector.model.CityModel;

public class CityGroupViewItem extends LinearLayout implements OnCitySelectedListener {
    private TextView initial;

    private RecyclerView recyclerView;
    private CityGroupViewAdapter adapter;


    public CityGroupViewItem(Context context) {
        super(context);
        initView();
    }

    public CityGroupViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CityGroupViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor runs this, so the child views and the adapter exist before setData is
     * called. The adapter is attached to the list only in setData, so the list stays empty until
     * then.
     */
    private void initView() {
        inflate(getContext(), R.layout.city_group_view_item, this);
        initial = findViewById(R.id.initial);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CityGroupViewAdapter(getContext());

    }

    /**
     * A null group is ignored and whatever was shown before stays on screen.
     */
    public void setData(CityGroupModel cityGroupModel) {
        if (cityGroupModel == null) {
            return;
        }
        initial.setText(cityGroupModel.firstLetter);
        recyclerView.setAdapter(adapter);
        adapter.setData(cityGroupModel.city_list);
        adapter.setOnCitySelectedListener(this);
    }

    private OnCitySelectedListener onCitySelectedListener;

    public void setOnCitySelectedListener(OnCitySelectedListener onCitySelectedListener) {
        this.onCitySelectedListener = onCitySelectedListener;
    }

    /**
     * Receives selections from the adapter. If no outer listener has been set yet, the selection
     * is dropped.
     */
    @Override
    public void onCitySelectedListener(CityModel cityModel) {
        if (onCitySelectedListener != null){
            onCitySelectedListener.onCitySelectedListener(cityModel );
        }
    }
}
