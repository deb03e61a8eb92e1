/*
 * Keeps the trainings loaded so far and builds a TrainItemView per row. Each bind gives the row a
 * new inner listener whose four callbacks pass the model on to the adapter's own
 * OnTrainItemClickListener. That listener is read when a button is tapped, so it may be set before
 * or after binding, and a tap with none set is dropped.
 */
package com.lorravex.greencredit.module.train.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorravex.greencredit.model.TrainModel;
import com.lorravex.greencredit.module.course.view.TrainItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * My trainings. Each row's four action buttons are passed on to one adapter-level listener.
 */
public class TrainAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<TrainModel> dataList = new ArrayList<>();
    private OnTrainItemClickListener onItemClickListener;

    public TrainAdapter(Context context) {
        this.context = context;
    }

    /**
     * Page 1 replaces the list and any other page appends to it.
     */
    public void setData(int page, List<TrainModel> data) {
        // With 10 rows loaded, page 2 of 10 items gives 20 rows, while page 1 starts over. data
        // must not be null, since addAll rejects null.
        if (page == 1) {
            dataList.clear();
        }
        dataList.addAll(data);
        // The whole list is refreshed even when a page only appends.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TrainItemView(context)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TrainItemView itemView = (TrainItemView) holder.itemView;
        itemView.setData(dataList.get(position));
        itemView.setOnItemClickListener(new TrainItemView.OnTrainItemClickListener() {
            @Override
            public void onStudy(TrainModel model) {
                if (onItemClickListener != null) {
                    onItemClickListener.onStudy(model);
                }
            }

            @Override
            public void onGoExam(TrainModel model) {
                if (onItemClickListener != null) {
                    onItemClickListener.onGoExam(model);
                }
            }

            @Override
            public void onGetCertification(TrainModel model) {
                if (onItemClickListener != null) {
                    onItemClickListener.onGetCertification(model);
                }
            }

            @Override
            public void onMyCertification(TrainModel model) {
                if (onItemClickListener != null) {
                    onItemClickListener.onMyCertification(model);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public void setOnItemClickListener(OnTrainItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The four methods match TrainItemView.OnTrainItemClickListener one to one, so a screen
     * handles row buttons without knowing the row view.
     */
    public interface OnTrainItemClickListener {
        void onStudy(TrainModel model);

        void onGoExam(TrainModel model);

        void onGetCertification(TrainModel model);

        void onMyCertification(TrainModel model);
    }
}
