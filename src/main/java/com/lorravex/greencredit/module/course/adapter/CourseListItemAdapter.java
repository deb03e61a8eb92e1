/*
 * Shows course videos as tappable rows, each built as a CourseListItemView. setData replaces the
 * list and refreshes it. onBindViewHolder hands each row its video together with its position and
 * connects a tap to the listener set through setOnItemClickListener.
 */
package com.lorravex.greencredit.module.course.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorravex.greencredit.model.VideoModel;
import com.lorravex.greencredit.module.course.view.CourseListItemView;

import java.util.ArrayList;
import java.util.List;

public class CourseListItemAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<VideoModel> dataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onClick(VideoModel videoModel);
    }

    public CourseListItemAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<VideoModel> data) {
        dataList.clear();
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new CourseListItemView(context)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CourseListItemView courseView = (CourseListItemView) holder.itemView;
        // Each bind replaces the row's click listener, so a recycled row reports the video now at
        // this position. Taps are ignored while no listener is set.
        courseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(dataList.get(position));
                }
            }
        });
        // The row view receives its index in the list along with the video.
        courseView.setData(dataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
