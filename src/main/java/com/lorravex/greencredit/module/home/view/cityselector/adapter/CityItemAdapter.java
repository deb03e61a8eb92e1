/*
 * Base for the city picker's flat lists. It owns a copy of the cities, asks subclasses for a row
 * view through createItem and fills it through bind, and hands a row tap to the one
 * OnCitySelectedListener. Rows are never told apart by view type, so every row comes from
 * createItem.
 */
package com.lorravex.greencredit.module.home.view.cityselector.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorravex.greencredit.module.home.view.cityselector.interfaces.OnCitySelectedListener;
import com.lorravex.greencredit.module.home.view.cityselector.model.CityModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of cities, one item view each. A tap reports the item's city.
 */
public abstract class CityItemAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<CityModel> dataList = new ArrayList<>();
    private OnCitySelectedListener onCitySelectedListener;

    public CityItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the given cities into the owned list, so later changes to the caller's list don't
     * reach the adapter. A null list just empties it.
     */
    public void setData(List<CityModel> data) {
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(createItem(context)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CityModel cityModel = dataList.get(position);
        bind(holder.itemView, cityModel);
        // A new click listener is set on every bind so a recycled row reports the city it shows
        // now, not one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at tap time, so one set after binding still receives the
                // tap.
                if (onCitySelectedListener != null) {
                    onCitySelectedListener.onCitySelectedListener(cityModel);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public void setOnCitySelectedListener(OnCitySelectedListener onCitySelectedListener) {
        this.onCitySelectedListener = onCitySelectedListener;
    }

    /**
     * Called once per new row view; the view returned here is the one bind later receives.
     */
    protected abstract View createItem(Context context);

    protected abstract void bind(View item, CityModel cityModel);
}
