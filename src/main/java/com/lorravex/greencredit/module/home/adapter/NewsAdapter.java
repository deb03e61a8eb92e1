/*
 * Shows news items, one HomeNewsViewItem per NewsModel with a single view type. Data arrives
 * either as a full replacement or page by page.
 */
package com.lorravex.greencredit.module.home.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorravex.greencredit.model.NewsModel;
import com.lorravex.greencredit.module.home.view.HomeNewsViewItem;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<NewsModel> dataList=new ArrayList<>();

    public NewsAdapter(Context context){
        this.context=context;
    }
    /**
     * Replaces the whole list whatever page the data belongs to.
     */
    public void setData(List<NewsModel> list){
        dataList.clear();
        dataList.addAll(list);
        notifyDataSetChanged();
    }
    /**
     * Page 1 replaces the list and any other page appends. Loading page 1 with 10 items and then
     * page 2 with 10 leaves 20 rows.
     */
    public void setData(int page,List<NewsModel> list){
        if(page==1){
            dataList.clear();
        }
        dataList.addAll(list);
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The item view is built in code rather than inflated, so parent is not used.
        return new RecyclerView.ViewHolder(new HomeNewsViewItem(context)) {};
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HomeNewsViewItem newsViewItem= (HomeNewsViewItem) holder.itemView;
        newsViewItem.setData(dataList.get(position));
        if(position==0){
            newsViewItem.showLine();
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
