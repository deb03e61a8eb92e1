/*
 * Lists the user's companies, binding each DataModel row to a MyCompanyItemView from its
 * CompanyModel data. setData either replaces or extends the rows, then redraws them. Only view
 * type 0 is handled, so every row must carry that type.
 */
package com.lorravex.greencredit.module.company.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorravex.greencredit.model.CompanyModel;
import com.lorravex.greencredit.model.DataModel;
import com.lorravex.greencredit.module.company.view.MyCompanyItemView;

import java.util.ArrayList;
import java.util.List;

public class MyCompanyAdapter extends RecyclerView.Adapter{

    private Context context;
    private List<DataModel> dataList = new ArrayList<>();
    private final int COMPANY_TYPE = 0;

    public MyCompanyAdapter(Context context){
        this.context = context;
    }


    /**
     * Type 1 starts over; any other value appends. For example, 1 with 10 rows, then 2 with 10
     * more, gives 20 rows.
     */
    public void setData(int type, List<DataModel> data){
        if(type == 1){
            dataList.clear();
        }
        dataList.addAll(data);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        switch(viewType){
            case COMPANY_TYPE:
                MyCompanyItemView view = new MyCompanyItemView(context);
                return new RecyclerView.ViewHolder(view){};

        }
        // Any view type other than 0 returns null here.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        DataModel model = dataList.get(position);
        switch(holder.getItemViewType()){
            case COMPANY_TYPE: //公司简介
                MyCompanyItemView view = (MyCompanyItemView)holder.itemView;
                view.setData((CompanyModel)model.getData());
                // Only the row at position 0 shows the line; a recycled view is switched off again
                // on every other bind.
                if(position == 0){
                    view.isShowLine(true);
                }else{
                    view.isShowLine(false);
                }
                break;
        }
    }

    @Override
    public int getItemCount(){
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getItemViewType(int position){
        return dataList.get(position).getType();
    }

}
