/*
 * Shows one exam question per page. On each bind the item view gets the question and its index,
 * and a change listener that writes the edited model back into the adapter's list at that index.
 * getDataList returns that live list, so it holds the answers chosen so far.
 */
package com.lorravex.greencredit.module.exam.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorravex.greencredit.model.ExamModel;
import com.lorravex.greencredit.module.exam.view.ExamItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * One full-screen page per question. Answers chosen on a page are kept in the adapter's list, which
 * getDataList hands back for submission.
 */
public class ExamAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ExamModel> dataList = new ArrayList<>();

    public ExamAdapter(Context context) {
        this.context = context;
    }

    /**
     * Precondition: data must not be null, because addAll on null throws a NullPointerException.
     */
    public void setData(List<ExamModel> data) {
        dataList.clear();
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself, not a copy, so a caller both sees later answer changes and
     * can alter them.
     */
    public List<ExamModel> getDataList() {
        return dataList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new ExamItemView(context)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ExamItemView itemView = (ExamItemView) holder.itemView;
        itemView.setData(dataList.get(position), position);
        // Replaced on each bind, so a recycled page reports only to the current listener. The
        // index written to is the one the item view reports, which it received from setData.
        itemView.setOnItemDataChangeListener(new ExamItemView.OnItemDataChangeListener() {
            @Override
            public void onChange(int position, ExamModel model) {
                dataList.set(position, model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }
}
