/*
 * Lists the options of one question, each option a string map shown by its own row view. A tap
 * passes the row's position to the registered listener; the adapter itself changes no data, so the
 * listener must update the maps and call setData to redraw.
 */
package com.lorravex.greencredit.module.exam.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorravex.greencredit.module.exam.view.ExamAnswerItemView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The options of one question. A tap reports the option's position; the question view updates the
 * option maps and redraws.
 */
public class ExamAnswerAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Map<String, String>> dataList = new ArrayList<>();
    /**
     * Optional: until it is set, taps on options do nothing.
     */
    private OnExamAnswerItemClickListener onItemClickListener;

    public interface OnExamAnswerItemClickListener {
        void onClick(int position);
    }

    public ExamAnswerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the maps into a new list; the maps themselves are shared with the caller, so edits to
     * a map show after the next redraw.
     */
    public void setData(List<Map<String, String>> data) {
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new ExamAnswerItemView(context)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ExamAnswerItemView itemView = (ExamAnswerItemView) holder.itemView;
        itemView.setData(dataList.get(position));
        // Reports the position this row was last bound at; setData rebinds every row through
        // notifyDataSetChanged, so the positions match the current list after each refresh.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public void setOnItemClickListener(OnExamAnswerItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
