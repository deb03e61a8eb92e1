/*
 * Feeds a zhpan banner with pages of BannerModel images, each shown in a Fresco SimpleDraweeView
 * inflated from banner_margin_image_layout. The banner library calls getLayoutId, createViewHolder
 * and onBind in turn; onBind hands the model to ImageHolder, which loads the image and routes page
 * taps to the listener set through setOnItemClickListener, with the page position and image
 * string.
 */
package com.lorravex.greencredit.module.report.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.model.BannerModel;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MarginBannerAdapter extends BaseBannerAdapter<BannerModel, MarginBannerAdapter.ImageHolder> {
    private List<BannerModel> bannerList = new ArrayList<>();
    private Context context;
    private OnItemClickListener onItemClickListener;

    public MarginBannerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends to the list already held, so two calls with 3 items each leave 6 entries.
     */
    public void updateData(List<BannerModel> data){
        this.bannerList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Replaces the held list by clearing it before copying, so repeated calls with the same 3
     * items keep 3 entries.
     */
    public void addData(List<BannerModel> data){
        this.bannerList.clear();
        this.bannerList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void onBind(ImageHolder holder, BannerModel data, int position, int pageSize) {
        holder.bindData(data, position, pageSize);
    }

    @Override
    public ImageHolder createViewHolder(View itemView, int viewType) {
        return new ImageHolder(itemView);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.banner_margin_image_layout;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class ImageHolder extends BaseViewHolder<BannerModel> {
        public SimpleDraweeView simpleDraweeView;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            simpleDraweeView = findView(R.id.image);
        }

        /**
         * A new click listener is made on every bind, so a recycled page reports the position and
         * image of its latest binding. The listener field is read only at tap time, so one set
         * after binding still gets taps.
         */
        @Override
        public void bindData(BannerModel data, int position, int pageSize) {
            simpleDraweeView.setImageURI(data.getImage());
            simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener != null){
                        onItemClickListener.onClick(position, data.getImage());
                    }
                }
            });
        }
    }

    public interface OnItemClickListener{
        void onClick(int position, String url);
    }
}
