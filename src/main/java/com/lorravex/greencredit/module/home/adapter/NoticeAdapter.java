/*
 * Feeds a notice banner from the zhpan bannerview library. Each BannerModel becomes a page
 * inflated from banner_notice_layout that shows its text, and tapping the text opens the model's
 * URL through NavigationUtils. The adapter keeps its own bannerList, which the click handler reads
 * by position, so that list must stay in step with the pages the banner shows.
 */
package com.lorravex.greencredit.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorravex.greencredit.R;
import com.lorravex.greencredit.model.BannerModel;
import com.lorravex.greencredit.utils.NavigationUtils;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class NoticeAdapter extends BaseBannerAdapter<BannerModel, NoticeAdapter.ImageHolder> {
    private List<BannerModel> bannerList;
    private Context context;
    public NoticeAdapter(Context context) {
        bannerList=new ArrayList<>();
        this.context=context;
    }


    /**
     * Appends to the current list, while addData below clears it first and then refills it.
     */
    public void updateData(List<BannerModel> list){
        bannerList.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<BannerModel> list){
        bannerList.clear();
        bannerList.addAll(list);
        notifyDataSetChanged();
    }

    public class ImageHolder extends BaseViewHolder<BannerModel> {
        public TextView textView;
        @Override
        public void bindData(BannerModel data, int position, int pageSize) {
            textView.setText(data.getText());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Takes the URL from bannerList at this page's position rather than from data,
                    // so both must hold the same items in the same order.
                    NavigationUtils.startActivityWithUri(context,bannerList.get(position).getUrl());
                }
            });
        }

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            textView=findView(R.id.text);
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.banner_notice_layout;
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
