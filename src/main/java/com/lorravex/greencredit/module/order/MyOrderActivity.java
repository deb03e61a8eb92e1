/*
 * Shows the user's orders in a two-page pager, with one page for training orders and one for
 * report orders, switched by two tappable headers above it. A tap restyles the headers and moves
 * the pager to the matching page. The adapter builds each page from MyOrderFragment, using the
 * category code at the same index. The category and title arrays are read by the same index, so
 * they must keep the same length and order.
 */
package com.lorravex.greencredit.module.order;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.widget.MyViewPager;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.view.CommonHeaderView;

public class MyOrderActivity extends BaseActivity implements View.OnClickListener {

    //1.定义变量
    private CommonHeaderView commonHeader;
    private String[] categoryArr = {"1", "2"};
    private String[] titleArr = {"培训订单", "报告订单"};
    private LinearLayout view1;
    private TextView text1;
    private View line1;
    private LinearLayout view2;
    private TextView text2;
    private View line2;
    private MyViewPager viewPager;
    private MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);

        //2.初始化变量
        commonHeader = findViewById(R.id.common_header);
        view1 = findViewById(R.id.view1);
        text1 = findViewById(R.id.text1);
        line1 = findViewById(R.id.line1);
        view2 = findViewById(R.id.view2);
        text2 = findViewById(R.id.text2);
        line2 = findViewById(R.id.line2);
        viewPager = findViewById(R.id.view_pager);
        // The adapter must be set before any header tap calls setCurrentItem.
        adapter = new MyAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        initView();
    }

    private void initView() {

        commonHeader.setTitle("我的订单");

        view1.setOnClickListener(this);
        view2.setOnClickListener(this);
    }

    //6.处理点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view1: {
                // The headers are restyled only on a tap, so their state before the first tap
                // comes from the layout.
                text1.setTextColor(getResources().getColor(R.color.app_color));
                text2.setTextColor(Color.parseColor("#101010"));

                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.GONE);

                viewPager.setCurrentItem(0);
            } break;
            case R.id.view2: {
                text1.setTextColor(Color.parseColor("#101010"));
                text2.setTextColor(getResources().getColor(R.color.app_color));

                line1.setVisibility(View.GONE);
                line2.setVisibility(View.VISIBLE);

                // Example: tapping the second header calls setCurrentItem(1), and the adapter
                // creates that page with MyOrderFragment.getInstance("2").
                viewPager.setCurrentItem(1);
            } break;
        }
    }

    public class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter keeps the fragments it creates in the FragmentManager, so this
            // normally runs once per position. The position indexes categoryArr, so it must stay
            // below that array's length.
            return MyOrderFragment.getInstance(categoryArr[position]);
        }

        @Override
        public int getCount() {
            // The page count comes from titleArr, which is why categoryArr needs at least as many
            // entries.
            return titleArr.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleArr[position];
        }
    }
}
