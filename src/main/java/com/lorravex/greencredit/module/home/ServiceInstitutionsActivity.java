/*
 * Shows a two-page pager of organization lists, with one ServiceInstitutionsFragment per category.
 * Two header views act as tabs. Clicking one recolors both labels, shows only its underline and
 * moves the pager to its page. Tab styling is changed only inside onClick. The pager adapter takes
 * its page count and titles from titleArr and each page's category from categoryArr at the same
 * index.
 */
package com.lorravex.greencredit.module.home;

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

/**
 * 服务机构列表
 */
public class ServiceInstitutionsActivity extends BaseActivity implements View.OnClickListener {

    private CommonHeaderView commonHeader;
    private LinearLayout view1;
    private TextView text1;
    private View line1;
    private LinearLayout view2;
    private TextView text2;
    private View line2;
    private MyViewPager viewPager;

    /**
     * Parallel to titleArr by index: position 0 is category 1 and position 1 is category 2.
     * getCount uses titleArr's length, so categoryArr needs at least as many entries.
     */
    private int[] categoryArr = new int[]{1, 2};
    private String[] titleArr = new String[]{"服务机构", "培训机构"};

    private MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_institutions);
        commonHeader = findViewById(R.id.common_header);
        view1 = findViewById(R.id.view1);
        text1 = findViewById(R.id.text1);
        line1 = findViewById(R.id.line1);
        view2 = findViewById(R.id.view2);
        text2 = findViewById(R.id.text2);
        line2 = findViewById(R.id.line2);
        viewPager = findViewById(R.id.view_pager);

        adapter = new MyAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        initView();
    }

    private void initView() {
        commonHeader.setTitle("入驻机构列表");
        view1.setOnClickListener(this);
        view2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view1:
                // First tab selected: app color and underline on tab one, dark text and no
                // underline on tab two, then page 0.
                text1.setTextColor(getResources().getColor(R.color.app_color));
                text2.setTextColor(Color.parseColor("#101010"));
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.GONE);
                viewPager.setCurrentItem(0);
                break;
            case R.id.view2:
                // Mirror of the first case, selecting page 1.
                text1.setTextColor(Color.parseColor("#101010"));
                text2.setTextColor(getResources().getColor(R.color.app_color));
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * FragmentPagerAdapter calls getItem only when the FragmentManager holds no fragment yet for a
     * position, so each category's fragment is built once and then reused.
     */
    public class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return ServiceInstitutionsFragment.getInstance(categoryArr[position]);
        }

        @Override
        public int getCount() {
            return titleArr.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleArr[position];
        }
    }
}
