/*
 * Renders one wallet recharge option in one of two forms: a fixed name and price pair, or, for a
 * model flagged as other, a separate custom-amount view. After it picks the content, it colors the
 * name and price by comparing two strings that the caller passes in. The highlight therefore
 * depends on those arguments and not on the model.
 */
package com.lorravex.greencredit.module.mine.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorravex.greencredit.R;
import com.lorravex.greencredit.model.WalletListModel;

public class WalletRechargeItemView extends LinearLayout {

    //1.定义变量
    private RelativeLayout rechargeView;
    private TextView goldCoins, otherRechargeView;
    private TextView amount;

    public WalletRechargeItemView(Context context) {
        super(context); initView();
    }

    public WalletRechargeItemView(Context context, AttributeSet attrs) {
        super(context, attrs); initView();
    }

    public WalletRechargeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr); initView();
    }

    private void initView() {
        //2.加载布局
        inflate(getContext(), R.layout.wallet_recharge_item_view, this);
        //3.初始化变量
        rechargeView = findViewById(R.id.recharge_view);
        goldCoins = findViewById(R.id.gold_coins);
        amount = findViewById(R.id.amount);
        otherRechargeView = findViewById(R.id.other_recharge_view);

    }

    public void setData(WalletListModel model, String rechargeAmount, String realTotalPrice) {
        if (model == null) {
            return;
        }
        // Each branch sets the text and visibility of all three views, so a reused row that
        // switches between a fixed option and the other option shows nothing left over.
        if (model.isOther()) {
            goldCoins.setText("");
            amount.setText("");
            goldCoins.setVisibility(View.GONE);
            amount.setVisibility(View.GONE);
            otherRechargeView.setVisibility(View.VISIBLE);
        } else {
            String name = model.getName();
            SpannableString spannableString = new SpannableString(name);
            // As in the fixed option, the last two characters of the name get 13 dp text, so the
            // name needs at least two characters.
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(13, true);
            spannableString.setSpan(absoluteSizeSpan, name.length() - 2, name.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            goldCoins.setText(spannableString);
            // The price is shown with a leading currency sign.
            amount.setText("￥" + model.getAmount());
            goldCoins.setVisibility(View.VISIBLE);
            amount.setVisibility(View.VISIBLE);
            otherRechargeView.setVisibility(View.GONE);
        }
        // The highlight colors apply when the two arguments are equal as strings, and
        // rechargeAmount must not be null. The colors are set even for the other option, whose
        // name and price views are hidden.
        if (rechargeAmount.equals(realTotalPrice)) {
            goldCoins.setTextColor(Color.parseColor("#4FB282"));
            amount.setTextColor(Color.parseColor("#A6D5BE"));
        } else {
            goldCoins.setTextColor(Color.parseColor("#101010"));
            amount.setTextColor(Color.parseColor("#8A8A8A"));
        }
    }
}
