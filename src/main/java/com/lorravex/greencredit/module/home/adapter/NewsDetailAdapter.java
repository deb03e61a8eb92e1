/*
 * Lays out a news article as a list of blocks. Each block is a DataModel whose type picks text or
 * image and whose data is a NewsContentModel. Both types use the same NewsDetailView, and
 * onBindViewHolder decides whether the block's content string is shown as text or loaded as an
 * image.
 */
package com.lorravex.greencredit.module.home.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lorravex.greencredit.model.DataModel;
import com.lorravex.greencredit.model.NewsContentModel;
import com.lorravex.greencredit.module.home.view.NewsDetailView;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<DataModel> dataList;
    /**
     * These values must match the codes DataModel.getType returns for article blocks, since only
     * these two codes create a view.
     */
    public static final int TEXT_TYPE=0;
    public static final int IMAGE_TYPE=1;

    public NewsDetailAdapter(Context context){
        dataList=new ArrayList<>();
        this.context=context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder=null;
        if(viewType==TEXT_TYPE||viewType==IMAGE_TYPE){
            holder=new RecyclerView.ViewHolder(new NewsDetailView(context)){};
        }
        return holder;
    }

    /**
     * Replaces the current blocks rather than appending to them.
     */
    public void addListData(List<DataModel> list){
        dataList.clear();
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (holder.getItemViewType()){
            case TEXT_TYPE:
                NewsDetailView detailView= (NewsDetailView) holder.itemView;
                // Expects each entry's data to be a NewsContentModel; any other type makes this
                // cast throw a ClassCastException.
                detailView.setText(((NewsContentModel)dataList.get(position).getData()).getContent());
                break;
            case IMAGE_TYPE:
                NewsDetailView detailView2= (NewsDetailView) holder.itemView;
                // Image blocks get full width and a content-based height before the image is set.
                detailView2.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                detailView2.setImage(((NewsContentModel)dataList.get(position).getData()).getContent());
                break;
        }
    }

    @Override
    public int getItemCount() {
        return dataList!=null?dataList.size():0;
    }

    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).getType();
    }
}
