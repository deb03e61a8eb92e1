/*
 * Shows a paged list of orders in a RecyclerView, with each row an OrderItemView built in code.
 * setData either replaces or extends the shared dataList and then redraws everything. Binding
 * forwards each row's four events (cancel, pay, delete, row tap) to one adapter-level
 * OnOrderItemClickListener, so the owning screen registers a single listener rather than one per
 * row.
 */
package com.lorravex.greencredit.module.order.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorravex.greencredit.model.OrderModel;
import com.lorravex.greencredit.module.order.view.OrderItemView;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Created once and only ever cleared or appended to, never reassigned.
     */
    private List<OrderModel> dataList = new ArrayList<>();
    private OnOrderItemClickListener onOrderItemClickListener;

    public OrderAdapter(Context context) {
        this.context = context;
    }

    /**
     * Page 1 means a fresh load, so the old rows are cleared first; any other page appends. For
     * example, 10 rows from page 1 plus 10 from page 2 give 20 rows. A null list throws from
     * addAll. notifyDataSetChanged redraws every row because it reports no changed range.
     */
    public void setData(int page, List<OrderModel> list) {
        if (page == 1) {
            dataList.clear();
        }
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // ViewHolder is abstract, so an empty anonymous subclass is used. The holder carries
        // nothing but the view, which onBindViewHolder casts back to OrderItemView.
        return new RecyclerView.ViewHolder(new OrderItemView(context)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OrderItemView itemView = (OrderItemView) holder.itemView;
        // Only the first row shows its top split view. Both branches are needed because a recycled
        // view keeps the visibility from its previous position.
        if (position == 0) {
            itemView.isShowSplitView(true);
        } else {
            itemView.isShowSplitView(false);
        }

        itemView.setData(dataList.get(position));
        // A fresh listener replaces the one left from the row's previous position. It reads
        // onOrderItemClickListener at tap time, so a listener set after binding is still reached.
        itemView.setOnItemClickListener(new OrderItemView.OnServiceOrderItemClickListener() {
            @Override
            public void onCancelOrder(OrderModel model) {
                if (onOrderItemClickListener != null) {
                    onOrderItemClickListener.onCancelOrder(model);
                }
            }

            @Override
            public void onOrderPay(OrderModel model) {
                if (onOrderItemClickListener != null) {
                    onOrderItemClickListener.onOrderPay(model);
                }
            }

            @Override
            public void onOrderDelete(OrderModel model) {
                if (onOrderItemClickListener != null) {
                    onOrderItemClickListener.onOrderDelete(model);
                }
            }

            @Override
            public void onClick(OrderModel model) {
                if (onOrderItemClickListener != null) {
                    onOrderItemClickListener.onClick(model);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * 服务订单项点击事件
     */
    public void setOnOrderItemClickListener(OnOrderItemClickListener onOrderItemClickListener) {
        this.onOrderItemClickListener = onOrderItemClickListener;
    }

    /**
     * Receives the model of the row whose button or body was tapped.
     */
    public interface OnOrderItemClickListener {
        void onCancelOrder(OrderModel model);

        void onOrderPay(OrderModel model);

        void onOrderDelete(OrderModel model);

        void onClick(OrderModel model);
    }
}
