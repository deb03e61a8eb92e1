/*
 * Shows wallet data from DataModel entries in a RecyclerView. Entries of type 0 are drawn as a
 * MyWalletBalanceView bound to a WalletRechargeModel payload. setData either replaces the rows or
 * adds a page, then redraws everything. onCreateViewHolder builds views only for BALANCE_TYPE, so
 * the entries should report that type.
 */
package com.lorravex.greencredit.module.mine.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorravex.greencredit.model.DataModel;
import com.lorravex.greencredit.model.WalletRechargeModel;
import com.lorravex.greencredit.module.mine.view.MyWalletBalanceView;

import java.util.ArrayList;
import java.util.List;

public class MyWalletDetailAdapter extends RecyclerView.Adapter {

    /**
     * Row code read from DataModel.getType(). Zero selects the balance view.
     */
    private final int BALANCE_TYPE = 0;
    private final int DETAIL_TYPE = 1;
    private Context context;
    private List<DataModel> dataList = new ArrayList<>();

    public MyWalletDetailAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<DataModel> data) {
        dataList.clear();
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * A page number of 1 resets the list. Higher page numbers add the new entries after the
     * existing ones.
     */
    public void setData(int page, List<DataModel> data) {
        if (page == 1) {
            dataList.clear();
        }
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case BALANCE_TYPE:
                // No layout params are set, so RecyclerView supplies its layout manager's default
                // params when it attaches the view.
                MyWalletBalanceView itemView = new MyWalletBalanceView(context);
                return new RecyclerView.ViewHolder(itemView) {
                };
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DataModel model = dataList.get(position);
        // The payload is cast to WalletRechargeModel, so a type-0 entry holding anything else
        // throws ClassCastException.
        switch (holder.getItemViewType()) {
            case BALANCE_TYPE:
                ((MyWalletBalanceView) holder.itemView).setData((WalletRechargeModel) model.getData());
                break;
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
}
