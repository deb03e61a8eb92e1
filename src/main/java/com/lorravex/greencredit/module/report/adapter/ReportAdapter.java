/*
 * Builds a mixed list from DataModel entries whose getType value chooses one of four row kinds: a
 * banner, a sort title bar, a report row and a selectable report row. getItemViewType returns that
 * value, onCreateViewHolder makes the matching custom view, and onBindViewHolder casts the row
 * view back and fills it from the entry. Title bar events and taps on both report kinds go to one
 * OnClickTitleListener, with the row's position in the whole list. setData replaces the list or
 * adds a page.
 */
package com.lorravex.greencredit.module.report.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorravex.greencredit.model.DataModel;
import com.lorravex.greencredit.model.ReportModel;
import com.lorravex.greencredit.module.home.view.BannerView;
import com.lorravex.greencredit.module.report.view.ReportItemView;
import com.lorravex.greencredit.module.report.view.ReportSelectItemView;
import com.lorravex.greencredit.module.report.view.ReportTitleView;

import java.util.ArrayList;
import java.util.List;

public class ReportAdapter extends RecyclerView.Adapter {
    /**
     * These values must match the types carried by DataModel entries, since the switches in
     * onCreateViewHolder and onBindViewHolder handle only 0 to 3.
     */
    public final int BANNER_TYPE = 0;
    public final int TITLE_TYPE = 1;
    public final int REPORT_TYPE = 2;
    public final int REPORT_SELECT_TYPE = 3;

    /**
     * Rows of every kind in display order; positions handed to the listener index into this list.
     */
    private List<DataModel> dataList = new ArrayList();

    private Context context;

    private OnClickTitleListener onClickTitleListener;

    public ReportAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<DataModel> data) {
        dataList.clear();
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Page 1 clears before appending, so pages 1 and 2 of 10 entries give 20 rows; any other value
     * only appends.
     */
    public void setData(int pageNotice, List<DataModel> data) {
        if (pageNotice == 1) {
            dataList.clear();
        }
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case BANNER_TYPE:
                holder = new RecyclerView.ViewHolder(new BannerView(context)) {
                };
                break;
            case TITLE_TYPE:
                holder = new RecyclerView.ViewHolder(new ReportTitleView(context)) {
                };
                break;
            case REPORT_TYPE:
                holder = new RecyclerView.ViewHolder(new ReportItemView(context)) {
                };
                break;
            case REPORT_SELECT_TYPE:
                holder = new RecyclerView.ViewHolder(new ReportSelectItemView(context)) {
                };
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DataModel data = dataList.get(position);
        // The type comes from the holder, which was created for the value getItemViewType gave at
        // this position, so the casts below match the view made for it.
        int type = holder.getItemViewType();
        switch (type) {
            case BANNER_TYPE:
                BannerView bannerView = (BannerView) holder.itemView;
                // A banner entry carries its images as a nested list from getDataList, not from
                // getData.
                bannerView.setData(dataList.get(position).getDataList());
                break;
            case TITLE_TYPE:
                ReportTitleView titleView = (ReportTitleView) holder.itemView;
                // The third label is empty and its slot is hidden by the GONE passed to show,
                // leaving three visible sort options; the line and the first label's down arrow
                // are hidden too.
                String selectedText = "人气服务";
                String selectedText1 = "价格最低";
                String selectedText2 = "";
                String selectedText3 = "最近入驻";
                titleView.setData(selectedText, selectedText1, selectedText2, selectedText3);
                titleView.show(View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE);
                titleView.showLine(View.GONE);
                titleView.showText1ImageArrowBottom(View.GONE);
                // Title view callbacks are relayed, and the adapter listener is read at click
                // time, so it can be set after binding.
                titleView.setOnTitleClickListener(new ReportTitleView.OnTitleClickListener() {
                    @Override
                    public void onClick(int index, boolean isSelected) {
                        if (onClickTitleListener != null) {
                            onClickTitleListener.onClick(index, isSelected);
                        }
                    }

                    @Override
                    public void onMore() {
                        if (onClickTitleListener != null) {
                            onClickTitleListener.onMore();
                        }
                    }
                });
                break;
            case REPORT_TYPE:
                ReportItemView itemView = (ReportItemView) holder.itemView;
                // getData is cast to ReportModel, so every entry typed as a report row must carry
                // a ReportModel or the cast throws ClassCastException.
                itemView.setData((ReportModel) data.getData());

                // The split view shows only at list position 0, so when a banner or title row
                // comes first, no report row shows it.
                if (position == 0) {
                    itemView.isShowSplitView(true);
                } else {
                    itemView.isShowSplitView(false);
                }
                // onItemClick gets the position in the whole mixed list: after one banner and one
                // title row, the first report row reports 2.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClickTitleListener != null) {
                            onClickTitleListener.onItemClick(position);
                        }
                    }
                });
                break;
            case REPORT_SELECT_TYPE:
                ReportSelectItemView selectItemView = (ReportSelectItemView) holder.itemView;
                selectItemView.setData((ReportModel) data.getData());

                if (position == 0) {
                    selectItemView.isShowSplitView(true);
                } else {
                    selectItemView.isShowSplitView(false);
                }
                // Selectable rows report through onSelectItemClick, with the same whole-list
                // position as report rows.
                selectItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClickTitleListener != null) {
                            onClickTitleListener.onSelectItemClick(position);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Each entry decides its own row kind, so ordering the list also orders the row kinds.
     */
    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).getType();
    }

    public void setOnClickTitleListener(OnClickTitleListener onClickTitleListener) {
        this.onClickTitleListener = onClickTitleListener;
    }

    /**
     * onClick passes the title option index and its selected state, onMore the title's more
     * action, and onItemClick and onSelectItemClick the list position of a tapped report or
     * selectable row.
     */
    public interface OnClickTitleListener {
        void onClick(int index, boolean isSelected);

        void onItemClick(int position);

        void onMore();

        void onSelectItemClick(int position);
    }
}
