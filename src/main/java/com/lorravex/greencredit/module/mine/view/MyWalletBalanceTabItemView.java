/*
 * Binds one wallet recharge record to a row showing the order number, platform, payment method,
 * deposit name, amount and trade time. Most text is read by key from the record's reference map
 * and cast to String. The deposit name is styled so every character except the last two is drawn
 * at 14dp.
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

public class MyWalletBalanceTabItemView extends LinearLayout {

    private TextView orderNumber;
    private TextView platform;
    private TextView payMethod;
    private TextView productName;
    private TextView productPrice;
    private TextView orderTime;

    public MyWalletBalanceTabItemView(Context context) {
        super(context);
        initView();
    }

    public MyWalletBalanceTabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MyWalletBalanceTabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        inflate(getContext(), R.layout.my_wallet_balance_tab_item_view, this);
        orderNumber = findViewById(R.id.order_number);
        platform = findViewById(R.id.platform);
        payMethod = findViewById(R.id.pay_method);
        productName = findViewById(R.id.product_name);
        productPrice = findViewById(R.id.product_price);
        orderTime = findViewById(R.id.order_time);
    }

    /**
     * A null record returns early. The reference map and its "depositName" entry are dereferenced
     * directly, so both must be present.
     */
    public void setData(WalletRechargeDetailModel recordModel){
        if (recordModel == null){
            return;
        }

        //订单编号
        String number = (String) recordModel.getReference().get("transactionNumber");
        orderNumber.setText(number);
        //平台
        String transactionPlatform = recordModel.getTransactionPlatform();
        // Platform "0" shows unknown, "1" shows iOS, and any other value, including null, shows
        // Android.
        if ("0".equals(transactionPlatform)) {
            platform.setText("未知");
        } else if ("1".equals(transactionPlatform)) {
            platform.setText("iOS");
        } else {
            platform.setText("安卓");
        }
        //支付方式
        payMethod.setText((String) recordModel.getReference().get("paymentTypeFormat"));
        //商品名称
        String depositName = recordModel.getReference().get("depositName").toString();
        // The span runs from 0 to length-2, so the name needs at least two characters. For
        // example, a 6-character name gets 14dp on indices 0 to 3, and the last two keep the
        // layout size.
        int textSize = depositName.length();
        //构建一个支持多样式的文本对象
        Spannable spannable = new SpannableString(depositName);
        //末尾两个字以外的文字设为14dp
        spannable.setSpan(new AbsoluteSizeSpan(14, true), 0, textSize -2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        productName.setText(spannable);
        //商品价格
        productPrice.setText(recordModel.getTradeMoney());
        //订单时间
        orderTime.setText(DateUtils.format24YYYYMDHMS(recordModel.getTradeTime()));
    }

}
