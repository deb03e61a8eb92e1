/*
 * Shows ServiceOrderModel entries as a list of MyReportItemView rows, one view per holder. setData
 * either replaces the list or, given a page number, adds a page, and each change redraws every
 * row.
 */
package com.lorravex.greencredit.module.report.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorravex.greencredit.model.ServiceOrderModel;
import com.lorravex.greencredit.module.report.view.MyReportItemView;

import java.util.ArrayList;
import java.util.List;

public class MyReportAdapter extends RecyclerView.Adapter {
    private List<ServiceOrderModel> dataList = new ArrayList<>();
    private Context context;

    public MyReportAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ServiceOrderModel> data) {
        dataList.clear();
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Page 1 clears before appending, so loading pages 1 and 2 with 10 items each gives 20 rows,
     * and reloading page 1 drops back to 10. Any other number, 0 included, only appends.
     */
    public void setData(int pageNo, List<ServiceOrderModel> data) {
        if (pageNo == 1) {
            dataList.clear();
        }
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract;
        // viewType is ignored, as there is one row kind.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(new MyReportItemView(context)) {
        };
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ServiceOrderModel data = dataList.get(position);
        MyReportItemView itemView = ((MyReportItemView) holder.itemView);

        itemView.setData(data);
        // Both branches are set because a row view bound at position 0 can be recycled to a later
        // position and must hide the split view again.
        if (position == 0) {
            itemView.isShowSplitView(true);
        } else {
            itemView.isShowSplitView(false);
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }
}
