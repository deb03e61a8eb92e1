/*
 * Builds the same tile list as the plain adapter, but from TrainingMaterialImageItemView, with a
 * flag that can hide every tile's delete button. On each bind the flag is pushed into the tile
 * before its data, because the tile reads the flag while applying data. Listeners follow the plain
 * adapter's pattern, mapping the tile's delete tap to the row position for the page listener.
 */
package com.lorravex.greencredit.module.fix.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorravex.greencredit.module.fix.view.MaterialImageItemView;
import com.lorravex.greencredit.module.fix.view.TrainingMaterialImageItemView;
import com.lorravex.greencredit.network.oss.UploadModel;

import java.util.ArrayList;
import java.util.List;

public class TrainingMaterialsImageShowAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<UploadModel> dataList = new ArrayList<>();
    private MaterialImageItemView.OnShowClickListener onShowClickListener;
    private boolean isHiddenDelete ;

    public TrainingMaterialsImageShowAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<UploadModel> list) {
        dataList.clear();
        dataList.addAll(list);
        notifyDataSetChanged();
    }
    /**
     * This does not notify the RecyclerView, so it only affects rows bound afterwards; call it
     * before setData to cover the whole list.
     */
    public void setHiddenDelete(boolean isHiddenDelete){
        this.isHiddenDelete = isHiddenDelete;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TrainingMaterialImageItemView(context)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        TrainingMaterialImageItemView view = (TrainingMaterialImageItemView) holder.itemView;
        // This must come before setData, which decides delete visibility from this flag.
        view.isHiddenDelete(isHiddenDelete);
        view.setData(dataList.get(position));
        view.setOnShowClickListener(new TrainingMaterialImageItemView.OnShowClickListener() {
            @Override
            public void onDelete(int itemIndex) { //view的接口，指代条目的删除按钮
                if (onShowClickListener != null) {
                    // The tile passes -1 and the bound position replaces it, so deleting the first
                    // tile reports onDelete(0).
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

    /**
     * This takes the plain tile's listener type; the wrapper in onBindViewHolder bridges the two
     * interfaces, which declare the same methods.
     */
    public void setOnShowClickListener(MaterialImageItemView.OnShowClickListener onShowClickListener) {
        this.onShowClickListener = onShowClickListener;
    }
}
