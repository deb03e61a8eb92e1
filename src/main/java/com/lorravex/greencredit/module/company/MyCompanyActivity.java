/*
 * Shows the user's companies in four tabs, each a MyCompanyFragment created from that tab's type
 * code. onCreate builds tabDataList in initData before it creates the pager adapter, because the
 * adapter reads its page count and titles from that list. The tab strip is then bound to the
 * pager, and the pager opens on the tab given by the "index" extra. The header's right button
 * opens the company authentication screen.
 */
package com.lorravex.greencredit.module.company;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.widget.PageLoadingView;
import com.melmemex.common.widget.PagerSlidingTabStrip;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.base.ActivityManager;
import com.lorravex.greencredit.model.MyCompanyTabModel;
import com.lorravex.greencredit.module.company.fragment.MyCompanyFragment;
import com.lorravex.greencredit.utils.NavigationUtils;
import com.lorravex.greencredit.view.CommonHeaderView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的企业
 */
public class MyCompanyActivity extends BaseActivity{

    private LinearLayout container;
    private CommonHeaderView commonHeader;
    private PageLoadingView pageView;
    private LinearLayout content;
    private PagerSlidingTabStrip schoolTab;
    private ViewPager viewPager;
    /**
     * Tab shown first, taken from the "index" extra (default 0); it is used as a position in
     * tabDataList.
     */
    private int index;
    private List<MyCompanyTabModel> tabDataList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityManager.getManager().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_company);
        container = findViewById(R.id.container);
        commonHeader = findViewById(R.id.common_header);
        pageView = findViewById(R.id.page_view);
        content = findViewById(R.id.content);
        schoolTab = findViewById(R.id.school_tab);
        viewPager = findViewById(R.id.school_view_pager);

        schoolTab.needSmoothScroll(true);
        // With four tabs, a limit of 4 keeps every tab's fragment attached once created.
        viewPager.setOffscreenPageLimit(4);

        pageView.setContentView(content);
        pageView.showLoading();

        // This must run before setAdapter, so the adapter sees all four tabs when it first counts
        // pages.
        initData();
        initHeader();
        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        schoolTab.setViewPager(viewPager);
        viewPager.setCurrentItem(index);

    }

    private void initHeader(){
        commonHeader.setTitle("我的企业");
        commonHeader.getRightButton2().setImageDrawable(getResources().getDrawable(R.mipmap.add));
        commonHeader.getRightButton2().setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                NavigationUtils.startCompanyAuthActivity(MyCompanyActivity.this);
            }
        });
    }

    private void initData(){
        // The order of the adds fixes the tab order, so index 0 is the first tab added.
        index = getIntent().getIntExtra("index", 0);
        // Each type code is passed unchanged to the fragment for its tab.
        tabDataList.add(getTabModel("已认证", "MQ"));
        tabDataList.add(getTabModel("待提交", "LCw"));
        tabDataList.add(getTabModel("审核中", "Lw"));
        tabDataList.add(getTabModel("认证失败", "LC0"));

        // The tabs are built locally without a request, so the loading state is dropped at once.
        pageView.showContent();
    }


    private MyCompanyTabModel getTabModel(String title, String type){
        MyCompanyTabModel model = new MyCompanyTabModel();
        model.setTitle(title);
        model.setType(type);
        return model;
    }



    /**
     * Maps each pager position to the entry at the same position in tabDataList.
     */
    public class MyAdapter extends FragmentPagerAdapter
    {


        public MyAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {
            // FragmentPagerAdapter calls this only when it has no fragment for the position yet;
            // the new fragment gets that tab's type.
            MyCompanyFragment fragment = MyCompanyFragment.getInstance(tabDataList.get(position).getType());
            return fragment;
        }

        @Override
        public int getCount()
        {
            return tabDataList.size();
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return tabDataList.get(position).getTitle();
        }

    }
}
