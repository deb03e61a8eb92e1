/*
 * Renders one selectable recharge option, showing a name and an amount from WalletListModel, and
 * uses a selected look when its position matches the selected position passed in. The caller owns
 * the selection state and must rebind rows when it changes. The split line is toggled separately
 * through isShowSplitLine.
 */
package com.lorravex.greencredit.module.mine.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorravex.greencredit.R;
import com.lorravex.greencredit.model.WalletListModel;

public class RechargeItemView extends LinearLayout {

    //1.定义变量
    private RelativeLayout wholeView;
    private RelativeLayout rechargeView;
    private TextView goldCoins;
    private TextView amount;
    private ImageView isSelected;
    private View splitLine;

    public RechargeItemView(Context context) {
        super(context); initView();
    }

    public RechargeItemView(Context context, AttributeSet attrs) {
        super(context, attrs); initView();
    }

    public RechargeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr); initView();
    }

    private void initView() {
        //2.加载布局
        inflate(getContext(), R.layout.recharge_item_view, this);
        //3.初始化变量
        wholeView = findViewById(R.id.whole_view);
        rechargeView = findViewById(R.id.recharge_view);
        goldCoins = findViewById(R.id.gold_coins);
        amount = findViewById(R.id.amount);
        isSelected = findViewById(R.id.is_selected);
        splitLine = findViewById(R.id.split_line);

    }

    public void setData(WalletListModel model, int position, int selectedPosition) {
        if (model == null) {
            return;
        }
        // Both branches set the background and the check mark, so a reused row never keeps the
        // previous row's selected look.
        if (position == selectedPosition) {
            isSelected.setVisibility(VISIBLE);
            wholeView.setBackgroundResource(R.drawable.app_color_line_btn_bg_shape_radius_1);
        } else {
            wholeView.setBackgroundResource(R.color.white);
            isSelected.setVisibility(GONE);
        }
        // The last two characters of the name are drawn at 13 dp and the rest at the view's own
        // text size, so the name must have at least two characters for the span range to be valid.
        // Example: a six-character name gets the span on indices 4 to 6.
        String name = model.getName();
        SpannableString spannableString = new SpannableString(name);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(13, true);
        spannableString.setSpan(absoluteSizeSpan, name.length() - 2, name.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        goldCoins.setText(spannableString);
        amount.setText(model.getAmount());
    }

    /**
     * This is kept apart from setData, so the caller decides for each row whether the divider
     * shows.
     */
    public void isShowSplitLine(boolean isShow) {
        if (isShow) {
            splitLine.setVisibility(VISIBLE);
        } else {
            splitLine.setVisibility(GONE);
        }
    }
}
