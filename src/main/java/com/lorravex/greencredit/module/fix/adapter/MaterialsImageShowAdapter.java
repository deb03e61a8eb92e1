/*
 * Shows upload entries as image tiles in a RecyclerView, each tile being a MaterialImageItemView.
 * setData replaces the whole list and refreshes every row. On each bind, the tile gets its entry
 * and a wrapper listener that forwards its taps to the one page listener set with
 * setOnShowClickListener. On the way, a delete tap is turned into the row position, while add taps
 * pass through as they are.
 */
package com.lorravex.greencredit.module.fix.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorravex.greencredit.module.fix.view.MaterialImageItemView;
import com.lorravex.greencredit.network.oss.UploadModel;

import java.util.ArrayList;
import java.util.List;

public class MaterialsImageShowAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * This is the adapter's own copy of the entries, cleared and refilled by setData, so later
     * changes to the caller's list are not shown until setData is called again.
     */
    private List<UploadModel> dataList = new ArrayList<>();
    private MaterialImageItemView.OnShowClickListener onShowClickListener;

    public MaterialsImageShowAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<UploadModel> list) {
        dataList.clear();
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder is an anonymous subclass because RecyclerView.ViewHolder is abstract; the
        // tile itself is the item view.
        return new RecyclerView.ViewHolder(new MaterialImageItemView(context)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MaterialImageItemView view = (MaterialImageItemView) holder.itemView;
        view.setData(dataList.get(position));
        view.setOnShowClickListener(new MaterialImageItemView.OnShowClickListener() {
            @Override
            public void onDelete(int itemIndex) { //view的接口，指代条目的删除按钮
                if (onShowClickListener != null) {
                    onShowClickListener.onDelete(position); //页面的接口，传出被删除条目的位置
                }
            }

            @Override
            public void onAdd() {   //view的接口，指代条目的加号添加按钮
                if (onShowClickListener != null) {
                    onShowClickListener.onAdd();    //页面的接口，指代加号添加按钮
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public void setOnShowClickListener(MaterialImageItemView.OnShowClickListener onShowClickListener) {
        this.onShowClickListener = onShowClickListener;
    }
}
