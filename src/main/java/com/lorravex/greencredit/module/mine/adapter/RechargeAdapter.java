/*
 * Lists WalletListModel choices with one RechargeItemView per entry. An int index marks the
 * selected row and starts at 0, so the first row counts as selected before any tap. Each bind
 * passes the item view the selected index and its own position, and hides the divider on the
 * selected row and the row above it. A tap updates the index and passes the model to the listener,
 * if one has been set. setData replaces the list or adds a page, and redraws it.
 */
package com.lorravex.greencredit.module.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorravex.greencredit.model.WalletListModel;
import com.lorravex.greencredit.module.mine.view.RechargeItemView;

import java.util.ArrayList;
import java.util.List;

public class RechargeAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<WalletListModel> dataList = new ArrayList<>();
    /**
     * Index of the chosen row. It starts at 0, so the first entry counts as selected by default.
     */
    private int selectedPosition = 0;

    private OnItemClickListener onItemClickListener;

    public RechargeAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<WalletListModel> data) {
        dataList.clear();
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * With page 1 the old choices are discarded. Other pages append after them.
     */
    public void setData(int page, List<WalletListModel> data) {
        if (page == 1) {
            dataList.clear();
        }
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RechargeItemView dataItemView = new RechargeItemView(context);
        return new RecyclerView.ViewHolder(dataItemView) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final RechargeItemView itemView = (RechargeItemView) holder.itemView;
        // The view gets the selected index and its own index, which lets it draw the selected
        // state.
        itemView.setData(dataList.get(position), selectedPosition, position);
        // Hide the split line on the selected item and the one just above it
        if (position == selectedPosition - 1 || position == selectedPosition) {
            // With selectedPosition 3, rows 2 and 3 take this branch. With the default 0, only row
            // 0 does, because no row has position -1.
            itemView.isShowSplitLine(false);
        } else {
            itemView.isShowSplitLine(true);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured at bind time. The change is not followed by a redraw
                // here, so divider and selection updates show only when rows are bound again.
                selectedPosition = position;
                // Guarded because the listener is optional and may be set only after binding.
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(dataList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        public void onClick(WalletListModel rechargeModel);
    }
}
