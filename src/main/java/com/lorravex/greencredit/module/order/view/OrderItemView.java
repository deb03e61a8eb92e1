/*
 * One order row: it inflates my_order_item_view into itself and fills the text, thumbnail and
 * button visibility from an OrderModel. It reports its three buttons and whole-row taps to one
 * OnServiceOrderItemClickListener. Every constructor calls initView, so the child views are looked
 * up once. setData can then run many times on the same view, as happens when a RecyclerView
 * recycles rows, and each call rebinds the click handlers to the new model.
 */
package com.lorravex.greencredit.module.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.model.OrderModel;
import com.lorravex.greencredit.network.Http;

public class OrderItemView extends LinearLayout {
    private Context context;

    private OnServiceOrderItemClickListener onItemClickListener;

    private View splitView;
    private TextView orderNumber;
    private ImageView orderDelete;
    private TextView payStatus;
    private TextView cancelOrder;
    private TextView invoice;
    private TextView orderPay;
    private SimpleDraweeView image;
    private TextView name;
    private TextView institutionName;
    private TextView price;

    public OrderItemView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public OrderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public OrderItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the layout's children directly to this LinearLayout,
        // which is why findViewById below can find them.
        inflate(getContext(), R.layout.my_order_item_view, this);

        splitView = findViewById(R.id.split_view);
        orderNumber = findViewById(R.id.order_number);
        orderDelete = findViewById(R.id.order_delete);
        payStatus = findViewById(R.id.pay_status);
        cancelOrder = findViewById(R.id.cancel_order);
        invoice = findViewById(R.id.invoice);
        orderPay = findViewById(R.id.order_pay);
        image = findViewById(R.id.image);
        name = findViewById(R.id.name);
        institutionName = findViewById(R.id.institution_name);
        price = findViewById(R.id.price);

    }

    /**
     * A null model returns early and leaves whatever the view showed before.
     */
    public void setData(OrderModel model) {
        if (model == null) {
            return;
        }
        orderNumber.setText("订单编号:" + model.getOrderNumber());
        payStatus.setText(model.getStatusStr());
        // status must be non-null. "0" shows pay and cancel and hides delete; INVISIBLE keeps
        // delete's space in the layout. "2" and every other value show only delete, because both
        // remaining branches set the same visibilities.
        String status = model.getStatus();
        if (status.equals("0")) {
            orderDelete.setVisibility(INVISIBLE);
            orderPay.setVisibility(VISIBLE);
            cancelOrder.setVisibility(VISIBLE);
        } else if (status.equals("2")) {
            orderDelete.setVisibility(VISIBLE);
            orderPay.setVisibility(GONE);
            cancelOrder.setVisibility(GONE);
        } else {
            orderDelete.setVisibility(VISIBLE);
            orderPay.setVisibility(GONE);
            cancelOrder.setVisibility(GONE);
        }
        // The thumbnail map's "identify" entry is appended to the OSS base URL. If that entry is
        // missing, string concatenation appends the text "null".
        image.setImageURI(Http.getOSSUrl() + model.getThumbnail().get("identify"));
        name.setText(model.getProductName());
        institutionName.setText(model.getOrganizationName());
        // The price is followed by the coin unit text, e.g. a price of 50 shows "50金币".
        price.setText(model.getPrice() + "金币");

        // Each handler captures this call's model, so a tap on a recycled row reports the model
        // from the latest setData. The listener itself is read at tap time.
        cancelOrder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onCancelOrder(model);
                }
            }
        });

        orderPay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onOrderPay(model);
                }
            }
        });

        orderDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onOrderDelete(model);
                }
            }
        });

        // Tapping anywhere on the row outside the three buttons reports a plain onClick.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(model);
                }
            }
        });

    }


    /**
     * 顶部分割view
     */
    public void isShowSplitView(boolean isShow) {
        // GONE also removes the view's space, so rows without a split view sit flush.
        splitView.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setOnItemClickListener(OnServiceOrderItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Mirrors OrderAdapter's listener, which OrderAdapter implements per row to forward events.
     */
    public interface OnServiceOrderItemClickListener {
        void onCancelOrder(OrderModel model);

        void onOrderPay(OrderModel model);

        void onOrderDelete(OrderModel model);

        void onClick(OrderModel model);
    }
}
