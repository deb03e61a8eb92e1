/*
 * Shows a mixed course feed in a RecyclerView, where each DataModel's own type number picks the
 * row view: 0 gives a BannerView, 1 a CourseItemView and 2 a CourseHomeItemView. Callers load rows
 * through setData, which either replaces the list or, in the paged form, appends to it, and both
 * forms refresh the whole list. getItemViewType reads the type from the model, onCreateViewHolder
 * builds a new view of the matching class, and onBindViewHolder casts that view and the model's
 * payload to the pair the type implies.
 */
package com.lorravex.greencredit.module.course.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorravex.greencredit.model.CourseModel;
import com.lorravex.greencredit.model.DataModel;
import com.lorravex.greencredit.model.ListWithDataModel;
import com.lorravex.greencredit.module.course.view.CourseHomeItemView;
import com.lorravex.greencredit.module.course.view.CourseItemView;
import com.lorravex.greencredit.module.home.view.BannerView;

import java.util.ArrayList;
import java.util.List;

public class CourseAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * These values must equal the numbers DataModel.getType returns, because getItemViewType
     * passes that number straight through and both switches match on it.
     */
    private final int BANNER_TYPE = 0;
    private final int COURSE_TYPE = 1;
    private final int COURSE_WITH_TITLE_TYPE = 2;
    private List<DataModel> dataList = new ArrayList<>();

    public CourseAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<DataModel> data) {
        dataList.clear();
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Page 1 starts over by clearing the list, and any other page number appends, so loading pages
     * 1, 2 and 3 gives one growing list.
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
            case BANNER_TYPE:
                return new RecyclerView.ViewHolder(new BannerView(context)) {
                };
            case COURSE_WITH_TITLE_TYPE:
                return new RecyclerView.ViewHolder(new CourseHomeItemView(context)) {
                };
            case COURSE_TYPE:
                return new RecyclerView.ViewHolder(new CourseItemView(context)) {
                };
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DataModel data = dataList.get(position);
        switch (holder.getItemViewType()) {
            case BANNER_TYPE:
                BannerView bannerView = (BannerView) holder.itemView;
                // Banners read the model's list rather than its single payload.
                bannerView.setData(dataList.get(position).getDataList());
                break;
            case COURSE_WITH_TITLE_TYPE:
                CourseHomeItemView courseHomeItemView = (CourseHomeItemView) holder.itemView;
                courseHomeItemView.setData((ListWithDataModel) data.getData());
                break;
            case COURSE_TYPE:
                CourseItemView courseItemView = (CourseItemView) holder.itemView;
                courseItemView.setData((CourseModel) data.getData());
                // Only the row at position 0 shows the split view. The explicit false is needed
                // because a recycled view may still hold true from an earlier bind.
                if (position == 0) {
                    courseItemView.isShowSplitView(true);
                } else {
                    courseItemView.isShowSplitView(false);
                }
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
