/*
 * Lists repairable dishonesty entries as strings, one row each. setData copies the given list into
 * the adapter's own list, and a null list clears it; each row only displays its string and reacts
 * to no taps.
 */
package com.lorravex.greencredit.module.exam.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorravex.greencredit.module.exam.view.CertificationDishonestItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per repairable dishonesty entry.
 */
public class CertificationDishonestAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<String> dataList = new ArrayList<>();

    public CertificationDishonestAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies rather than keeps the caller's list, so the rows change only on the next setData;
     * null yields an empty list.
     */
    public void setData(List<String> data) {
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are built in code; no layout is inflated and the parent is ignored.
        return new RecyclerView.ViewHolder(new CertificationDishonestItemView(context)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((CertificationDishonestItemView) holder.itemView).setData(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }
}
