/*
 * Renders a mixed list of DataModel rows: type 0 becomes a company summary view and type 1 a
 * dishonesty entry view. getItemViewType returns a row's type, which selects the view in
 * onCreateViewHolder and the cast in onBindViewHolder. A row's type and its data class must
 * therefore match, or the cast fails. companyId is held apart from the rows and passed to each
 * dishonesty row when it binds.
 */
package com.lorravex.greencredit.module.company.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorravex.greencredit.model.CompanyModel;
import com.lorravex.greencredit.model.DataModel;
import com.lorravex.greencredit.model.DishonestyInfoModel;
import com.lorravex.greencredit.module.company.view.CompanyInfoDishonestItemView;
import com.lorravex.greencredit.module.company.view.CompanyInfoItemView;

import java.util.ArrayList;
import java.util.List;

public class CompanyInfoAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The adapter's own list; both setData overloads copy the caller's rows into it.
     */
    private List<DataModel> dataList = new ArrayList<>();
    private final int DISHONESTY_TYPE = 1;
    private final int COMPANY_TYPE = 0;

    private String companyId;

    public CompanyInfoAdapter(Context context) {
        this.context = context;
    }


    public void setData(List<DataModel> data) {
        dataList.clear();
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Type 1 replaces the rows; any other value appends. For example, calling with 1 and 10 rows
     * and then with 2 and 5 rows leaves 15.
     */
    public void setData(int type, List<DataModel> data) {
        if (type == 1) {
            dataList.clear();
        }
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case COMPANY_TYPE:
                CompanyInfoItemView view = new CompanyInfoItemView(context);
                return new RecyclerView.ViewHolder(view) {
                };
            case DISHONESTY_TYPE:
                CompanyInfoDishonestItemView proofItemView = new CompanyInfoDishonestItemView(context);
                return new RecyclerView.ViewHolder(proofItemView) {
                };

        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DataModel model = dataList.get(position);
        switch (holder.getItemViewType()) {
            case COMPANY_TYPE: //公司简介
                CompanyInfoItemView view = (CompanyInfoItemView) holder.itemView;
                view.setData((CompanyModel) model.getData());
                break;

            case DISHONESTY_TYPE: //失信详情
                CompanyInfoDishonestItemView proofItemView = (CompanyInfoDishonestItemView) holder.itemView;
                // companyId is read at bind time, so it must be set before the rows are bound.
                proofItemView.setData((DishonestyInfoModel) model.getData(), companyId);
                break;

        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type stored in each DataModel drives both view creation and binding.
        return dataList.get(position).getType();
    }

}
