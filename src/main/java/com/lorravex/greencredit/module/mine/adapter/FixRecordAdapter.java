/*
 * Shows a list of DataModel entries in a RecyclerView. An entry of type 1 becomes a
 * FixRecordItemView that is bound to the entry's RepairModel payload. Callers load rows through
 * setData, either replacing everything or adding a page, and each call redraws the whole list. The
 * type that getItemViewType reads from the entry decides both which holder onCreateViewHolder
 * makes and which branch onBindViewHolder takes.
 */
package com.lorravex.greencredit.module.mine.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorravex.greencredit.model.DataModel;
import com.lorravex.greencredit.model.RepairModel;
import com.lorravex.greencredit.module.mine.view.FixRecordItemView;

import java.util.ArrayList;
import java.util.List;

public class FixRecordAdapter extends RecyclerView.Adapter {

    /**
     * Value that DataModel.getType() must return for a row to be drawn as a FixRecordItemView.
     */
    private final int DISHONESTY_TYPE = 1;
    private final int COMPANY_TYPE = 0;
    private Context context;
    private List<DataModel> dataList = new ArrayList<>();
    private String companyId;

    public FixRecordAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<DataModel> data) {
        dataList.clear();
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Page 1 clears earlier rows before adding. Later pages append, so loading pages 1 then 2 of
     * 15 rows leaves 30.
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
            case DISHONESTY_TYPE:
                FixRecordItemView dishonestyItemView = new FixRecordItemView(context);
                // The view is created in code with no parent, so it needs its own layout params:
                // full width, height wrapping the content.
                dishonestyItemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(dishonestyItemView) {
                };
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DataModel dataModel = dataList.get(position);
        // The switch uses the holder's type, which matches the type that getItemViewType gave this
        // position when the holder was created.
        switch (holder.getItemViewType()) {
            case DISHONESTY_TYPE:
                ((FixRecordItemView) holder.itemView).setData((RepairModel) dataModel.getData());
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
