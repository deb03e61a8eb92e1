/*
 * Lists the exam attempts of one training record. Each row shows its record model and, when
 * tapped, opens the detail screen for that same model. setData replaces the whole list and redraws
 * every row.
 */
package com.lorravex.greencredit.module.exam.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorravex.greencredit.model.ExamRecordModel;
import com.lorravex.greencredit.module.exam.view.ExamRecordItemView;
import com.lorravex.greencredit.utils.NavigationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Exam attempts of one training record. A tap opens the attempt's answered paper.
 */
public class ExamRecordAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ExamRecordModel> dataList = new ArrayList<>();

    public ExamRecordAdapter(Context context) {
        this.context = context;
    }

    /**
     * Precondition: data must not be null, because addAll on null throws a NullPointerException.
     */
    public void setData(List<ExamRecordModel> data) {
        dataList.clear();
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row view is created in code; the parent is not used.
        return new RecyclerView.ViewHolder(new ExamRecordItemView(context)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ExamRecordItemView itemView = (ExamRecordItemView) holder.itemView;
        ExamRecordModel model = dataList.get(position);
        itemView.setData(model);
        // Reset on each bind, so a recycled row opens the record it shows now; the listener
        // captures the model bound this time.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationUtils.startExamDetailActivity(context, model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }
}
