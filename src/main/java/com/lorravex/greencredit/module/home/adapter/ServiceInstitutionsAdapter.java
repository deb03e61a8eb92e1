/*
 * Lists service institutions, one InstitutionsItemView per OrganizationModel, using a single view
 * type and binding each row straight from its list entry.
 */
package com.lorravex.greencredit.module.home.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorravex.greencredit.model.OrganizationModel;
import com.lorravex.greencredit.module.home.view.InstitutionsItemView;

import java.util.ArrayList;
import java.util.List;

public class ServiceInstitutionsAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<OrganizationModel> dataList;
    public ServiceInstitutionsAdapter(Context context){
        dataList=new ArrayList<>();
        this.context=context;
    }

    /**
     * Appends to whatever is already held, so two calls with 5 institutions each give 10 rows.
     */
    public void setData(List<OrganizationModel> organizationModels){
        dataList.addAll(organizationModels);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       // The item view is built in code rather than inflated, so parent is not used.
       return new RecyclerView.ViewHolder(new InstitutionsItemView(context)){};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InstitutionsItemView itemView=(InstitutionsItemView) holder.itemView;
        itemView.setData(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList==null?0:dataList.size();
    }
}
