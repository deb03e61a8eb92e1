/*
 * Lists the videos of a course and marks one of them as playing. setData with a list replaces the
 * videos and refreshes the list. setData with an int only records which position counts as
 * playing, and rows bound after that call use it. Tapping a row reports the video and its position
 * to the listener registered through setOnItemClickListener.
 */
package com.lorravex.greencredit.module.course.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorravex.greencredit.model.VideoModel;
import com.lorravex.greencredit.module.course.view.CourseListView;

import java.util.ArrayList;
import java.util.List;

public class CourseListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<VideoModel> dataList = new ArrayList<>();
    /**
     * This defaults to zero, so the first video shows as playing until another index is set.
     */
    private int videoIndex;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onClick(VideoModel videoModel, int position);
    }

    public CourseListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<VideoModel> data) {
        dataList.clear();
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    public void setData(int videoIndex) {
        this.videoIndex = videoIndex;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new CourseListView(context)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CourseListView courseView = (CourseListView) holder.itemView;
        // Both branches set the flag because recycled rows keep whatever state they were last
        // given.
        if (position == videoIndex) {
            courseView.isPlaying(true);
        } else {
            courseView.isPlaying(false);
        }

        // A new listener is attached at every bind and captures this bind's position. While no
        // listener is registered, taps do nothing.
        courseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(dataList.get(position), position);
                }
            }
        });
        courseView.setData(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
