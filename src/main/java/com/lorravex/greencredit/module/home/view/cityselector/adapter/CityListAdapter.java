/*
 * Fills the city picker's main list from DataModel entries: getType picks the row kind and getData
 * holds a CityGroupModel. A hot row gets a HotCityGroupViewItem and every other type a
 * CityGroupViewItem. Both report a picked city through onCitySelected to the one outside listener.
 * scrollToSection does nothing unless a LinearLayoutManager was passed to setLayoutManager first.
 */
package com.lorravex.greencredit.module.home.view.cityselector.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorravex.greencredit.model.DataModel;
import com.lorravex.greencredit.module.home.view.cityselector.interfaces.OnCitySelectedListener;
import com.lorravex.greencredit.module.home.view.cityselector.model.CityGroupModel;
import com.lorravex.greencredit.module.home.view.cityselector.model.CityModel;
import com.lorravex.greencredit.module.home.view.cityselector.view.CityGroupViewItem;
import com.lorravex.greencredit.module.home.view.cityselector.view.HotCityGroupViewItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The city picker's list: type 1 is the hot-city block, type 2 a letter group. Each entry is one
 * index section, so a section index is also a list position.
 */
public class CityListAdapter extends RecyclerView.Adapter {
    /**
     * These must equal the type values the DataModel entries carry, because getItemViewType
     * returns getType unchanged.
     */
    private final int HOT_TYPE = 1;
    private final int GROUP_TYPE = 2;
    private Context context;
    private List<DataModel> dataList = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private OnCitySelectedListener onCitySelectedListener;

    public CityListAdapter(Context context) {
        this.context = context;
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void setData(List<DataModel> data) {
        dataList.clear();
        // The caller must pass a non-null list, since addAll rejects null.
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Puts the entry of the given index section at the top of the list.
     */
    public void scrollToSection(int index) {
        // With 10 entries, index 3 puts entry 3's top edge at the list's top, offset 0. An index
        // below 0, or of 10 or more, is ignored.
        if (layoutManager != null && index >= 0 && index < dataList.size()) {
            layoutManager.scrollToPositionWithOffset(index, 0);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than HOT_TYPE is built as a letter-group row.
        if (viewType == HOT_TYPE) {
            return new RecyclerView.ViewHolder(new HotCityGroupViewItem(context)) {
            };
        }
        return new RecyclerView.ViewHolder(new CityGroupViewItem(context)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CityGroupModel cityGroupModel = (CityGroupModel) dataList.get(position).getData();
        // The branch goes by the holder's view type, which onCreateViewHolder used to pick the row
        // class, so the casts below hold.
        if (holder.getItemViewType() == HOT_TYPE) {
            HotCityGroupViewItem itemView = (HotCityGroupViewItem) holder.itemView;
            itemView.setData(cityGroupModel);
            itemView.setOnCitySelectedListener(this::onCitySelected);
        } else {
            CityGroupViewItem itemView = (CityGroupViewItem) holder.itemView;
            itemView.setData(cityGroupModel);
            itemView.setOnCitySelectedListener(this::onCitySelected);
        }
    }

    /**
     * Reads the outside listener only when a city is picked, so setOnCitySelectedListener may be
     * called after rows are bound; with none set the pick is dropped.
     */
    private void onCitySelected(CityModel cityModel) {
        if (onCitySelectedListener != null) {
            onCitySelectedListener.onCitySelectedListener(cityModel);
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).getType();
    }

    public void setOnCitySelectedListener(OnCitySelectedListener onCitySelectedListener) {
        this.onCitySelectedListener = onCitySelectedListener;
    }
}
