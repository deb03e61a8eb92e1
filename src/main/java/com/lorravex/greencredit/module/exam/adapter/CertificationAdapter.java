/*
 * Shows a list of image address strings as a grid. Each bound cell passes its string to
 * CertificationImageItemView.setData and, on tap, opens the preview screen with that same string.
 * setData replaces the whole content by copying into the adapter's own list, and a null list just
 * empties it.
 */
package com.lorravex.greencredit.module.exam.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorravex.greencredit.module.exam.view.CertificationImageItemView;
import com.lorravex.greencredit.utils.NavigationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of training proof images. A tap opens the image in the preview screen.
 */
public class CertificationAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The adapter's own copy, so later changes to the caller's list do not reach the grid until
     * setData is called again.
     */
    private List<String> dataList = new ArrayList<>();

    public CertificationAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null argument leaves the grid empty instead of failing; the full notifyDataSetChanged
     * redraws every cell.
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
        // Each holder wraps a new item view built in code; the parent is not used for inflation.
        return new RecyclerView.ViewHolder(new CertificationImageItemView(context)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CertificationImageItemView itemView = (CertificationImageItemView) holder.itemView;
        String url = dataList.get(position);
        itemView.setData(url);
        // Set again on every bind because item views are recycled; the listener captures the url
        // bound this time, so a reused cell opens its current image.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationUtils.startPreviewImageActivity(context, url);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }
}
