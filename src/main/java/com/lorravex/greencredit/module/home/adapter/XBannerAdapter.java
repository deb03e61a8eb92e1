/*
 * Feeds an image carousel from the zhpan bannerview library. Each BannerModel becomes a page
 * inflated from banner_image_layout, whose SimpleDraweeView loads the model's image URI through
 * Fresco. Tapping the image opens the model's URL through NavigationUtils. Like the notice
 * adapter, it keeps its own bannerList, which the click handler indexes by position.
 */
package com.lorravex.greencredit.module.home.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.model.BannerModel;
import com.lorravex.greencredit.utils.NavigationUtils;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class XBannerAdapter extends BaseBannerAdapter<BannerModel, XBannerAdapter.ImageHolder> {
    private List<BannerModel> bannerList;
    private Context context;
    public XBannerAdapter(Context context) {
        bannerList=new ArrayList<>();
        this.context=context;
    }


    /**
     * Appends without clearing, so calling it twice with the same list leaves each item twice in
     * bannerList.
     */
    public void updateData(List<BannerModel> list){
        bannerList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Clears and then refills the list, so bannerList afterwards holds exactly the given items.
     */
    public void addData(List<BannerModel> list){
        bannerList.clear();
        bannerList.addAll(list);
        notifyDataSetChanged();
    }

    public class ImageHolder extends BaseViewHolder<BannerModel> {
        public SimpleDraweeView simpleDraweeView;
        @Override
        public void bindData(BannerModel data, int position, int pageSize) {
           simpleDraweeView.setImageURI(data.getImage());
           simpleDraweeView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  // Reads the URL from bannerList by position rather than from data, so a tap on
                  // page n opens entry n of bannerList.
                  NavigationUtils.startActivityWithUri(context,bannerList.get(position).getUrl());
               }
           });
        }

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            simpleDraweeView=findView(R.id.image);
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.banner_image_layout;
    }

    @Override
    public ImageHolder createViewHolder(View view, int viewType) {
        return new ImageHolder(view);
    }

    @Override
    public void onBind(ImageHolder holder, BannerModel data, int position, int pageSize) {
             holder.bindData(data,position,pageSize);
    }
}
