/*
 * Lists organizations as InstitutionItemView rows and passes taps on to a listener. setData swaps
 * in a new list and refreshes it. Each bind gives a row its OrganizationModel and a click handler
 * that passes that same model to the listener registered through setOnItemClickListener.
 */
package com.lorravex.greencredit.module.course.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorravex.greencredit.model.OrganizationModel;
import com.lorravex.greencredit.module.course.view.InstitutionItemView;

import java.util.ArrayList;
import java.util.List;

public class InstitutionAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<OrganizationModel> dataList = new ArrayList<>();
    private onItemClickListener onItemClickListener;
    public interface onItemClickListener {
        void onClick(OrganizationModel organizationModel);
    }
    public InstitutionAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<OrganizationModel> data){
        dataList.clear();
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new RecyclerView.ViewHolder(new InstitutionItemView(context)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        InstitutionItemView articleView = (InstitutionItemView) holder.itemView;
        // The handler is reattached on every bind so that a recycled row reports its current
        // organization. With no listener set, taps do nothing.
        articleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(dataList.get(position));
                }
            }
        });
        articleView.setData(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList==null?0:dataList.size();
    }



    /**
     * Only one listener is kept. A later call replaces the earlier one, and passing null turns tap
     * reporting off.
     */
    public void setOnItemClickListener(onItemClickListener listener) {
        this.onItemClickListener = listener;
    }

}
