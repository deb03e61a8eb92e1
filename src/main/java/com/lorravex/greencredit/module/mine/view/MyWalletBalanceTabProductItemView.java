/*
 * Binds one wallet purchase record for a course or a service. It shows the order number and the
 * transaction flow number from the reference map, plus the platform, the product name, a
 * coin-denominated price and the trade time. The price text is styled so the amount is drawn at
 * 14dp while the two-character coin unit at the end keeps the layout size.
 */
package com.lorravex.greencredit.module.mine.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmemex.common.utils.DateUtils;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.model.WalletRechargeDetailModel;

public class MyWalletBalanceTabProductItemView extends LinearLayout {

    private TextView orderNumber;
    private TextView orderFlowNumber;
    private TextView platform;
    private TextView productName;
    private TextView productPrice;
    private TextView orderTime;

    public MyWalletBalanceTabProductItemView(Context context) {
        super(context);
        initView();
    }

    public MyWalletBalanceTabProductItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MyWalletBalanceTabProductItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        inflate(getContext(), R.layout.my_wallet_balance_tab_product_item_view, this);
        orderNumber = findViewById(R.id.order_number);
        orderFlowNumber = findViewById(R.id.order_flow_number);
        platform = findViewById(R.id.platform);
        productName = findViewById(R.id.product_name);
        productPrice = findViewById(R.id.product_price);
        orderTime = findViewById(R.id.order_time);
    }

    /**
     * A null record returns early; otherwise the reference map must be present, since its values
     * are read and cast to String.
     */
    public void setData(WalletRechargeDetailModel recordModel){
        if (recordModel == null){
            return;
        }
        //订单编号
        orderNumber.setText((String) recordModel.getReference().get("number"));
        //流水号
        orderFlowNumber.setText((String) recordModel.getReference().get("transactionNumber"));
        //平台
        String transactionPlatform = recordModel.getTransactionPlatform();
        // Here "1" means iOS and "2" means Android, and any other value, including null, shows
        // unknown.
        if ("1".equals(transactionPlatform)) {
            platform.setText("iOS");
        } else if ("2".equals(transactionPlatform)) {
            platform.setText("安卓");
        } else {
            platform.setText("未知");
        }
        //商品名称
        // 2：课程    3：服务
        if ("2".equals(recordModel.getTradeType())) {
            productName.setText((String) recordModel.getReference().get("courseName"));
        } else if ("3".equals(recordModel.getTradeType())) {
            productName.setText((String) recordModel.getReference().get("serviceName"));
        } else {
            productName.setText("");
        }
        //商品价格
        String tradeMoney = "金币";
        // A null amount leaves only the unit "金币", so the span below is empty and nothing is
        // resized.
        if (recordModel.getTradeMoney() != null) {
            tradeMoney = recordModel.getTradeMoney() + "金币";
        }
        // The end index is length-2 so the unit is excluded. For example, "120金币" has length 5, so
        // indices 0 to 2 ("120") become 14dp.
        int textSize = tradeMoney.length();
        //构建一个支持多样式的文本对象
        Spannable spannable = new SpannableString(tradeMoney);
        //“金币”两个字以外的文字设为14dp
        spannable.setSpan(new AbsoluteSizeSpan(14, true), 0, textSize -2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        productPrice.setText(spannable);
        //订单时间
        orderTime.setText(DateUtils.format24YYYYMDHMS(recordModel.getTradeTime()));
    }

}
