/*
 * Shows NoticeModel entries in a RecyclerView, with one NoticeItemView per row. Each bind fills
 * the view and installs a listener on it. The listener relays the view's two click callbacks, one
 * for an enterprise and one for a repair record, to the listener held by the adapter. The
 * adapter's listener is looked up only when a click happens, so it can be set before or after rows
 * are bound. setData replaces the list or adds a page, and redraws the list each time.
 */
package com.lorravex.greencredit.module.mine.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorravex.greencredit.model.NoticeModel;
import com.lorravex.greencredit.module.mine.view.NoticeItemView;

import java.util.ArrayList;
import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<NoticeModel> dataList = new ArrayList<>();

    /**
     * The caller's callback target. It is filled by setOnItemClickListener and may stay null.
     */
    private OnItemClickListener onItemClickListener;


    public NoticeAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<NoticeModel> data) {
        dataList.clear();
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Calling this with page 1 drops earlier notices. Later pages add to the end, e.g. 10 shown
     * plus 10 more gives 20.
     */
    public void setData(int page, List<NoticeModel> data) {
        if (page == 1) {
            dataList.clear();
        }
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is only one row type, so viewType is ignored and every row is a NoticeItemView.
        NoticeItemView dataItemView = new NoticeItemView(context);
        return new RecyclerView.ViewHolder(dataItemView) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NoticeModel noticeModel = dataList.get(position);
        final NoticeItemView itemView = (NoticeItemView) holder.itemView;
        itemView.setData(noticeModel);
        // A fresh relay replaces any earlier one whenever a recycled view is rebound, so clicks
        // always report the currently bound notice.
        itemView.setOnItemClickListener(new NoticeItemView.OnItemClickListener() {
            @Override
            public void onEnterprisesItemClick(String id, int isProtection, String companyName) {
                // Checked at click time, so a listener set after binding still receives clicks,
                // and a click with none set is dropped.
                if (onItemClickListener != null) {
                    onItemClickListener.onEnterprisesItemClick(id, isProtection, companyName);
                }
            }

            @Override
            public void onRepairRecordsItemClick(String id, String phone, String companyName) {
                if (onItemClickListener != null) {
                    onItemClickListener.onRepairRecordsItemClick(id, phone, companyName);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        public void onEnterprisesItemClick(String enterprisesId, int isProtection, String companyName);

        public void onRepairRecordsItemClick(String id, String phone, String companyName);
    }
}
