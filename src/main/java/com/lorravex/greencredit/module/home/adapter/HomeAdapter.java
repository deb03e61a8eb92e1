/*
 * Builds the home screen as one list of mixed sections. Each DataModel entry carries a type code
 * from 1 to 5. getItemViewType returns that code, and onCreateViewHolder maps it to a banner,
 * notice, icon, news or slogan view. onBindViewHolder casts the holder's view by the same code and
 * passes in the entry's nested list. The add methods fill the list: the banner goes in front,
 * other sections are appended in call order, and each add refreshes the whole list.
 */
package com.lorravex.greencredit.module.home.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorravex.greencredit.model.DataModel;
import com.lorravex.greencredit.module.home.view.BannerView;
import com.lorravex.greencredit.module.home.view.HomeIconView;
import com.lorravex.greencredit.module.home.view.HomeNewsView;
import com.lorravex.greencredit.module.home.view.HomeSloganView;
import com.lorravex.greencredit.module.home.view.ScrollNoticeView;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter {
    private Context activity;
    private List<DataModel> dataList=new ArrayList<>();
    public HomeAdapter(Context context){
        this.activity=context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // The codes here must match the getType values of the DataModel entries. The holders are
        // anonymous subclasses because RecyclerView.ViewHolder is abstract.
        switch (viewType){
            case 1:
                viewHolder= new RecyclerView.ViewHolder(new BannerView(activity)) {};
                break;
            case 2:
                viewHolder= new RecyclerView.ViewHolder(new ScrollNoticeView(activity)) {};
                break;
            case 3:
                viewHolder= new RecyclerView.ViewHolder(new HomeIconView(activity)) {};
                break;
            case 4:
                viewHolder= new RecyclerView.ViewHolder(new HomeNewsView(activity)){};
                break;
            case 5:
                viewHolder= new RecyclerView.ViewHolder(new HomeSloganView(activity)){};
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
          // Switching on the holder's view type keeps each cast below matched to the view that
          // onCreateViewHolder built for that code. The icon view is refreshed without any data
          // from its entry.
          switch (holder.getItemViewType()){
              case 1:
                  BannerView bannerView= (BannerView) holder.itemView;
                  bannerView.setData(dataList.get(position).getDataList());
                  break;
              case 2:
                  ScrollNoticeView scrollNoticeView= (ScrollNoticeView) holder.itemView;
                  scrollNoticeView.setData(dataList.get(position).getDataList());
                  break;
              case 3:
                  HomeIconView iconView=(HomeIconView) holder.itemView;
                  iconView.setData();
                  break;
              case 4:
                  HomeNewsView newsView= (HomeNewsView) holder.itemView;
                  newsView.setData(dataList.get(position).getDataList());
                  break;
              case 5:
                  HomeSloganView sloganView=(HomeSloganView)holder.itemView;
                  break;
          }
    }

    /**
     * Empties the list without notifying the RecyclerView, which only learns of the change when a
     * following add call runs notifyDataSetChanged.
     */
    public void clearData(){
        dataList.clear();
    }
    public void addBannerData(DataModel dataModel){
        // Inserting at index 0 keeps the banner on top whatever order the loads finish in. With
        // [notice, icon] already present, the list becomes [banner, notice, icon].
        dataList.add(0,dataModel);
        notifyDataSetChanged();
    }
    public void addIconData(DataModel dataModel){
        dataList.add(dataModel);
        notifyDataSetChanged();
    }

    public void addNoticeData(DataModel dataModel){
        dataList.add(dataModel);
        notifyDataSetChanged();
    }

    public void addNewData(DataModel dataModel){
        dataList.add(dataModel);
        notifyDataSetChanged();
    }

    public void addFooterData(DataModel dataModel){
        dataList.add(dataModel);
        notifyDataSetChanged();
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
