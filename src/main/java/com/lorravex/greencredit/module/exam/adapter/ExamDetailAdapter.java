/*
 * Shows the answered paper of one exam attempt, one question per row, passing each row its model
 * and its index. setData copies the given list into the adapter's own list and treats null as
 * empty; rows have no tap handling.
 */
package com.lorravex.greencredit.module.exam.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorravex.greencredit.model.ExamRecordDetailPaperModel;
import com.lorravex.greencredit.module.exam.view.ExamDetailItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * The answered paper of one exam attempt, one question per row.
 */
public class ExamDetailAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ExamRecordDetailPaperModel> dataList = new ArrayList<>();

    public ExamDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null leaves the list empty; otherwise the models are copied in and every row is redrawn.
     */
    public void setData(List<ExamRecordDetailPaperModel> data) {
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new ExamDetailItemView(context)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ExamDetailItemView) holder.itemView).setData(dataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }
}
