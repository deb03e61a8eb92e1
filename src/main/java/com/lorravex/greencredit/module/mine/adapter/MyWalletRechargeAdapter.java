/*
 * Lists WalletListModel choices in a RecyclerView, with one WalletRechargeItemView per entry. The
 * selection is kept as a String holding the row index. Each bind passes the item view the current
 * selection and its own index as text. A tap stores that row's index as the selection and passes
 * the tapped model to the listener, if one has been set. setData either replaces the list or adds
 * a page, and either way redraws it.
 */
package com.lorravex.greencredit.module.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorravex.greencredit.model.WalletListModel;
import com.lorravex.greencredit.module.mine.view.WalletRechargeItemView;

import java.util.ArrayList;
import java.util.List;

public class MyWalletRechargeAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<WalletListModel> dataList = new ArrayList<>();
    /**
     * Selected row index in text form. It starts empty, so no row index matches it until a row is
     * tapped.
     */
    private String selectedPosition = "";

    private OnItemClickListener onItemClickListener;

    public MyWalletRechargeAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<WalletListModel> data) {
        dataList.clear();
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Page 1 clears the choices first. Any other page adds to the end.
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
        WalletRechargeItemView dataItemView = new WalletRechargeItemView(context);
        return new RecyclerView.ViewHolder(dataItemView) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final WalletRechargeItemView itemView = (WalletRechargeItemView) holder.itemView;
        // The view receives the selected index and its own index, both as strings, e.g. "2" and
        // "2" for the tapped third row.
        itemView.setData(dataList.get(position), selectedPosition, String.valueOf(position));
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Changing the selection does not redraw anything here, so other rows show the new
                // selection only when they are next bound.
                selectedPosition = String.valueOf(position);
                // A null check is needed because a listener may never have been set, or may be set
                // after binding.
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
