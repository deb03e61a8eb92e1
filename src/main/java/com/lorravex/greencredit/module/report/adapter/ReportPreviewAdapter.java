/*
 * Lists ReportModel entries as ReportPreviewItem rows, passing each row its model and position,
 * and reports row taps through onSelectItemClick. setData either replaces the list or pages it in;
 * getDataList exposes the backing list so a caller can map a tapped position back to its model.
 */
package com.lorravex.greencredit.module.report.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorravex.greencredit.model.ReportModel;
import com.lorravex.greencredit.module.report.view.ReportPreviewItem;

import java.util.ArrayList;
import java.util.List;

public class ReportPreviewAdapter extends RecyclerView.Adapter {
    private OnClickTitleListener onClickTitleListener;
    private List<ReportModel> dataList = new ArrayList<>();
    private Context context;

    public ReportPreviewAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ReportModel> data) {
        dataList.clear();
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Page 1 clears before appending, so loading pages 1 and 2 of 10 entries gives 20 rows, and
     * reloading page 1 returns to 10.
     */
    public void setData(int pageNo, List<ReportModel> data) {
        if (pageNo == 1) {
            dataList.clear();
        }
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract;
        // every row is the same kind.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(new ReportPreviewItem(context)) {
        };
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ReportModel data = dataList.get(position);
        ReportPreviewItem selectItemView = (ReportPreviewItem) holder.itemView;

        // The position goes to the item along with the model, so the row can show content that
        // depends on where it sits.
        selectItemView.setData(data, position);
        // The listener captures the position at bind time; since every data change calls
        // notifyDataSetChanged, rows are rebound and the captured positions stay current.
        selectItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickTitleListener != null) {
                    onClickTitleListener.onSelectItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public void setOnClickTitleListener(OnClickTitleListener onClickTitleListener) {
        this.onClickTitleListener = onClickTitleListener;
    }

    public interface OnClickTitleListener {
        void onSelectItemClick(int position);
    }

    /**
     * Returns the adapter's own list, so changes made through it alter the rows, and the adapter
     * is not told of them until the next notify.
     */
    public List<ReportModel> getDataList() {
        return dataList;
    }
}
