/*
 * Shows a wallet summary by copying three values from a WalletRechargeModel into the
 * recharge-total, expenditure-total and balance text fields of an inflated layout.
 */
package com.lorravex.greencredit.module.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorravex.greencredit.R;
import com.lorravex.greencredit.model.WalletRechargeModel;

public class MyWalletBalanceView extends LinearLayout {

    //1.定义变量
    private TextView rechargeAmount;
    private TextView payAmount;
    private TextView balance;

    public MyWalletBalanceView(Context context) {
        super(context); initView();
    }

    public MyWalletBalanceView(Context context, AttributeSet attrs) {
        super(context, attrs); initView();
    }

    public MyWalletBalanceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr); initView();
    }

    /**
     * Every constructor calls this, so the three fields exist before setData can run.
     */
    private void initView() {
        //2.加载布局
        View view = inflate(getContext(), R.layout.my_wallet_balance_view, this);
        //3.初始化变量
        rechargeAmount = view.findViewById(R.id.recharge_amount);
        payAmount = view.findViewById(R.id.pay_amount);
        balance = view.findViewById(R.id.balance);
    }

    /**
     * A null model returns early and leaves the text that was shown before, so a previously bound
     * summary stays on screen.
     */
    public void setData(WalletRechargeModel model) {
        if (model == null) {
            return;
        }
        rechargeAmount.setText(model.getRechargeTotal());
        payAmount.setText(model.getExpenditureTotal());
        balance.setText(model.getAndroidAccountBalance());
    }

}
