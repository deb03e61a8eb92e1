/*
 * Feeds a RecyclerView with dishonesty records, and each row is drawn by a
 * SearchDishonestInformationItem. Callers load records through one of the setData overloads; the
 * paged overload appends unless the page is 1. Binding passes the item's inner click on to this
 * adapter's OnClickItemListener. A tap on the whole row opens the detail screen with the city from
 * setCity and the record id. Only the first row shows its line.
 */
package com.lorravex.greencredit.module.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorravex.greencredit.model.DishonestyInfoModel;
import com.lorravex.greencredit.module.search.view.SearchDishonestInformationItem;
import com.lorravex.greencredit.utils.NavigationUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchDishonestInformationResultAdapter extends RecyclerView.Adapter{
    /**
     * setData copies entries into this list rather than keeping the caller's list, so later
     * changes to the caller's list do not show until setData runs again.
     */
    private List<DishonestyInfoModel> dataList = new ArrayList<>();
    private OnClickItemListener onClickItemListener;
    private Context context;
    /**
     * Passed unchanged to the detail screen when a row is tapped; it is null if setCity was never
     * called.
     */
    private String city;

    public SearchDishonestInformationResultAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<DishonestyInfoModel> list){
        this.dataList.clear();
        this.dataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Page 1 replaces the rows and any other page number appends. For example, page 1 with 10
     * records and then page 2 with 10 gives 20 rows, and a later page 1 call resets to its own
     * records.
     */
    public void setData(int page, List<DishonestyInfoModel> list){
        if(page == 1){
            this.dataList.clear();
        }
        this.dataList.addAll(list);
        notifyDataSetChanged();
    }

    public void setCity(String city) {
        this.city = city;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same view type, so the holder is an empty anonymous subclass whose
        // itemView is the item; the cast in onBindViewHolder relies on this.
        return new RecyclerView.ViewHolder(new SearchDishonestInformationItem(this.context)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        SearchDishonestInformationItem itemView = (SearchDishonestInformationItem) holder.itemView;
        itemView.setData(dataList.get(position));
        // Rows are recycled, so the line must be set one way or the other on every bind.
        if (position == 0){
            itemView.showLine();
        }else {
            itemView.hidenLine();
        }
        // The item already hands back its bound record; this step passes it on, or drops it when
        // no adapter listener is set.
        itemView.setOnClickItemListener(new SearchDishonestInformationItem.OnClickItemListener() {
            @Override
            public void onClickItemListener(DishonestyInfoModel model) {
                if (onClickItemListener != null){
                    onClickItemListener.onClickItemListener(model);
                }
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record id is looked up with the position captured when this row was bound.
                NavigationUtils.startDishonestInformationDetailActivity(context,
                        city,
                        dataList.get(position).getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener){
        this.onClickItemListener = onClickItemListener;
    }

    public interface OnClickItemListener{
        void onClickItemListener(DishonestyInfoModel dishonestyInfoModel);
    }

}
