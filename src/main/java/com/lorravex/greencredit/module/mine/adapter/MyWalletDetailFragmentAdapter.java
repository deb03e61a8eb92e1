/*
 * Shows wallet detail rows from DataModel entries. Each entry picks one of two views: type 0 is a
 * MyWalletBalanceTabItemView and type 1 is a MyWalletBalanceTabProductItemView. Both are bound to
 * the entry's WalletRechargeDetailModel payload. Rows arrive only page by page through setData,
 * which redraws the whole list. An EmptyView and a height can be handed in through setEmptyView.
 */
package com.lorravex.greencredit.module.mine.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorravex.greencredit.model.DataModel;
import com.lorravex.greencredit.model.WalletRechargeDetailModel;
import com.lorravex.greencredit.module.mine.view.MyWalletBalanceTabItemView;
import com.lorravex.greencredit.module.mine.view.MyWalletBalanceTabProductItemView;
import com.lorravex.greencredit.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class MyWalletDetailFragmentAdapter extends RecyclerView.Adapter {

    /**
     * Entry type for a plain detail row. The product row uses 1.
     */
    private final int DATA_TYPE = 0;
    private final int PRODUCT_TYPE = 1;
    private Context context;
    private List<DataModel> dataList = new ArrayList<>();

    private EmptyView emptyView;
    private int height;

    public MyWalletDetailFragmentAdapter(Context context) {
        this.context = context;
    }

    /**
     * Page 1 replaces the rows and other pages append. For example, 20 rows on screen plus page 3
     * with 5 entries gives 25. An empty page 1 leaves zero rows.
     */
    public void setData(int page, List<DataModel> data) {
        if (page == 1) {
            dataList.clear();
        }
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Only records the view and height. It adds no row and does not redraw.
     */
    public void setEmptyView(EmptyView emptyView, int height) {
        this.emptyView = emptyView;
        this.height = height;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            // Neither branch sets layout params, so the RecyclerView's layout manager gives each
            // view its defaults.
            case DATA_TYPE:
                MyWalletBalanceTabItemView dataItemView = new MyWalletBalanceTabItemView(context);
                return new RecyclerView.ViewHolder(dataItemView) {
                };

            case PRODUCT_TYPE:
                MyWalletBalanceTabProductItemView productItemView = new MyWalletBalanceTabProductItemView(context);
                return new RecyclerView.ViewHolder(productItemView) {
                };
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Both branches cast the payload to WalletRechargeDetailModel, so entries of either type
        // must carry that class.
        switch (holder.getItemViewType()) {
            case DATA_TYPE:
                ((MyWalletBalanceTabItemView) holder.itemView).setData((WalletRechargeDetailModel) dataList.get(position).getData());
                break;
            case PRODUCT_TYPE:
                ((MyWalletBalanceTabProductItemView) holder.itemView).setData((WalletRechargeDetailModel) dataList.get(position).getData());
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
