/*
 * Turns taps on two tab areas into a highlighted title and a visible underline for the tapped tab,
 * then reports that tab's index to an optional listener. Both areas share one click handler, which
 * tells them apart by view id: the first reports 0 and the second reports 1. Until the first tap,
 * the look of the tabs comes from the layout alone.
 */
package com.lorravex.greencredit.module.mine.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorravex.greencredit.R;

public class MyWalletBalanceTabView extends LinearLayout implements View.OnClickListener {

    //1.定义变量
    private RelativeLayout view1;
    private TextView tab1;
    private View line1;
    private RelativeLayout view2;
    private TextView tab2;
    private View line2;
    /**
     * Optional and null until setOnTabSelectedListener is called; while it is null, clicks still
     * restyle the tabs but report nothing.
     */
    private OnTabSelectedListener onTabSelectedListener;

    public MyWalletBalanceTabView(Context context) {
        super(context); initView();
    }

    public MyWalletBalanceTabView(Context context, AttributeSet attrs) {
        super(context, attrs); initView();
    }

    public MyWalletBalanceTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr); initView();
    }

    /**
     * Every constructor calls this, so all child fields are set before a click can arrive.
     */
    private void initView() {
        //2.加载布局
        View view = inflate(getContext(), R.layout.my_wallet_balance_tab_view, this);
        //3.初始化变量
        view1 = view.findViewById(R.id.view1);
        tab1 = view.findViewById(R.id.tab1);
        line1 = view.findViewById(R.id.line1);
        view2 = view.findViewById(R.id.view2);
        tab2 = view.findViewById(R.id.tab2);
        line2 = view.findViewById(R.id.line2);

        //5.初始化监听器
        initListener();
    }

    private void initListener() {
        view1.setOnClickListener(this);
        view2.setOnClickListener(this);
    }

    //6.处理点击事件
    @Override
    public void onClick(View v) {
        // The tapped tab gets the app color and its underline, and the other tab gets the fixed
        // text color and loses its underline, so exactly one underline shows after any tap.
        switch (v.getId()) {
            case R.id.view1: {
                tab1.setTextColor(getResources().getColor(R.color.app_color));
                tab2.setTextColor(Color.parseColor("#101010"));

                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.GONE);

                // This runs after restyling and also when the tapped tab was already selected, so
                // a listener can receive the same index twice in a row.
                if (onTabSelectedListener != null) {
                    onTabSelectedListener.OnTabSelected(0);
                }
            } break;
            case R.id.view2: {
                tab1.setTextColor(Color.parseColor("#101010"));
                tab2.setTextColor(getResources().getColor(R.color.app_color));

                line1.setVisibility(View.GONE);
                line2.setVisibility(View.VISIBLE);

                if (onTabSelectedListener != null) {
                    onTabSelectedListener.OnTabSelected(1);
                }
            } break;
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        this.onTabSelectedListener = onTabSelectedListener;
    }

    //7.定义接口
    public interface OnTabSelectedListener {
        void OnTabSelected(int position);
    }
}
