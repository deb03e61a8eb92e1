/*
 * Lays out a course detail page as a RecyclerView of typed sections: banner, base info, info, list
 * and service, chosen by each DataModel's type number from 0 to 4. Content arrives through
 * setData, which either replaces everything or appends by page, and each call refreshes the whole
 * list. getItemViewType forwards the model's type, onCreateViewHolder turns it into a new view of
 * the matching class, and onBindViewHolder casts that view back and hands it the data. Every
 * section except the banner expects the model's payload to be a CourseModel.
 */
package com.lorravex.greencredit.module.course.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorravex.greencredit.model.CourseModel;
import com.lorravex.greencredit.model.DataModel;
import com.lorravex.greencredit.module.course.view.CourseDetailBaseInfoItemView;
import com.lorravex.greencredit.module.course.view.CourseDetailListItemView;
import com.lorravex.greencredit.module.course.view.CourseInfoItemView;
import com.lorravex.greencredit.module.course.view.CourseServiceItemView;
import com.lorravex.greencredit.module.home.view.BannerView;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * These type numbers are shared with DataModel.getType. For example, a model of type 3 ends up
     * in a CourseDetailListItemView. Adding a section means adding a constant here and a case in
     * both switches.
     */
    private final int BANNER_TYPE = 0;
    private final int COURSE_BASE_INFO_TYPE = 1;
    private final int COURSE_INFO_TYPE = 2;
    private final int COURSE_LIST_TYPE = 3;
    private final int COURSE_SERVICE_TYPE = 4;
    private List<DataModel> dataList = new ArrayList<>();

    public CourseDetailAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<DataModel> data) {
        dataList.clear();
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Page 1 clears the list first, and later pages are added after the existing sections.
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
            case COURSE_BASE_INFO_TYPE:
                return new RecyclerView.ViewHolder(new CourseDetailBaseInfoItemView(context)) {
                };
            case COURSE_INFO_TYPE:
                return new RecyclerView.ViewHolder(new CourseInfoItemView(context)) {
                };
            case COURSE_LIST_TYPE:
                return new RecyclerView.ViewHolder(new CourseDetailListItemView(context)) {
                };
            case COURSE_SERVICE_TYPE:
                return new RecyclerView.ViewHolder(new CourseServiceItemView(context)) {
                };
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DataModel data = dataList.get(position);

        // The switch uses the holder's type rather than the model's again, so each cast matches
        // the view class the holder was created with.
        switch (holder.getItemViewType()) {
            case BANNER_TYPE:
                BannerView bannerView = (BannerView) holder.itemView;
                // The banner reads getDataList, while the other sections read getData.
                bannerView.setData(dataList.get(position).getDataList());
                break;
            case COURSE_BASE_INFO_TYPE:
                CourseDetailBaseInfoItemView courseBaseInfoView = (CourseDetailBaseInfoItemView) holder.itemView;
                courseBaseInfoView.setData((CourseModel) data.getData());
                break;
            case COURSE_INFO_TYPE:
                CourseInfoItemView courseInfoView = (CourseInfoItemView) holder.itemView;
                courseInfoView.setData((CourseModel) data.getData());
                break;
            case COURSE_LIST_TYPE:
                CourseDetailListItemView courseListView = (CourseDetailListItemView) holder.itemView;
                courseListView.setData((CourseModel) data.getData());
                break;
            case COURSE_SERVICE_TYPE:
                CourseServiceItemView courseServiceView = (CourseServiceItemView) holder.itemView;
                courseServiceView.setData((CourseModel) data.getData());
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
