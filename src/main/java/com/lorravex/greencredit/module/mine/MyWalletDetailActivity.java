/*
 * Shows a balance-detail screen. At the top is an account summary from memberAccounts, shown in a
 * RecyclerView. Below it, a tab bar switches a pager between two trade-record fragments, one for
 * category "MA" and one for "MQ". A scroll listener on the outer layout hides the header title
 * once the content scrolls up, and swaps the back icon once the summary has scrolled out of view.
 * The tab listener moves the pager with setCurrentItem, and TabAdapter builds each page from
 * categoryArr by position.
 */
package com.lorravex.greencredit.module.mine;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.base.BaseFragment;
import com.melmemex.common.utils.UIUtils;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.httptranslator.WalletRechargeTranslator;
import com.lorravex.greencredit.model.DataModel;
import com.lorravex.greencredit.model.WalletRechargeModel;
import com.lorravex.greencredit.module.mine.adapter.MyWalletDetailAdapter;
import com.lorravex.greencredit.module.mine.adapter.TabFragmentPagerAdapter;
import com.lorravex.greencredit.module.mine.view.MyWalletBalanceTabView;
import com.lorravex.greencredit.network.wallet.WalletApi;
import com.lorravex.greencredit.view.CommonHeaderView;
import com.lorravex.greencredit.view.ComplexScrollLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyWalletDetailActivity extends BaseActivity {

    private CommonHeaderView commonHeader;
    private ComplexScrollLayout complexScrollLayout;
    private RecyclerView recyclerView;
    private MyWalletDetailAdapter adapter;
    private List<DataModel> dataList = new ArrayList<>();
    private MyWalletBalanceTabView tabView;
    private TabAdapter tabAdapter;
    private MiYaViewPager viewPager;

    /**
     * The tab index, pager position and array index line up, so position 0 is "MA" and position 1
     * is "MQ"; the order here decides which list each tab shows.
     */
    private String[] categoryArr = {"MA","MQ"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_detail);

        findViews();
        initHeader();
        initView();

        loadBaseData();
    }

    private void findViews() {
        commonHeader = findViewById(R.id.common_header);
        complexScrollLayout = findViewById(R.id.complex_scroll_layout);
        recyclerView = findViewById(R.id.recycler_view);
        tabView = findViewById(R.id.tab_view);
        viewPager = findViewById(R.id.pager);
        // Pages change through the tab listener's setCurrentItem call below.
        viewPager.setCanNotScroll(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Auto-measure lets the list take the height of its content, so it can sit inside the
        // outer scroll layout.
        manager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(manager);
        adapter = new MyWalletDetailAdapter(this);
        recyclerView.setAdapter(adapter);
        tabAdapter = new TabAdapter(viewPager, getSupportFragmentManager());
        viewPager.setAdapter(tabAdapter);
    }

    private void initHeader() {
        commonHeader.setBackgroundColor(getResources().getColor(R.color.transparent));
        commonHeader.setHeaderBg(getResources().getColor(R.color.transparent));
        commonHeader.setTitle("余额明细");
    }

    private void initView() {
        complexScrollLayout.setOnComplexScrollChangeListener(new ComplexScrollLayout.OnComplexScrollChangeListener() {

            @Override
            public void onComplexScrollChange(View v, int scrollY, boolean isBottom) {
                Log.e("onComplexScrollChange"," scrollY = "+scrollY);
                // The title is cleared once the scroll reaches the status-bar height; for example,
                // with a 72 px status bar, scrollY 72 clears it and scrollY 71 restores it.
                if (scrollY>= UIUtils.getStatusBarHeight()){
                    commonHeader.setTitle("");
                }else {
                    commonHeader.setTitle("余额明细");
                }

                // The back icon switches once the scroll distance reaches the full height of the
                // summary list.
                if (scrollY>=recyclerView.getHeight()){
                    commonHeader.getLeftButton().setBackgroundResource(R.drawable.commons_header_back_src);
                }else {
                    commonHeader.getLeftButton().setBackgroundResource(R.drawable.commons_header_back_white);
                }

            }
        });

        tabView.setOnTabSelectedListener(new MyWalletBalanceTabView.OnTabSelectedListener() {
            @Override
            public void OnTabSelected(int index) {
                // Passing false jumps straight to the page with no scroll animation.
                viewPager.setCurrentItem(index,false);
            }
        });
        // Binds the adapter to the shared list while it is still empty; loadBaseData fills it when
        // the response arrives.
        adapter.setData(dataList);
    }

    private void loadBaseData() {
        Map<String, String> map = new HashMap<>();
        map.put("transactionPlatform", "MQ");
        WalletApi.memberAccounts(map, new WalletRechargeTranslator() {

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                dismissProgressLoading();
            }

            @Override
            public void onRequestSuccess(WalletRechargeModel data) {
                super.onRequestSuccess(data);
                // Inserts the summary at the front as view type 0. Each success adds a new entry
                // rather than replacing one, and this request is made once, from onCreate.
                dataList.add(0,new DataModel(0,data));
                adapter.setData(dataList);
            }
        });
    }

    private class TabAdapter extends TabFragmentPagerAdapter {

        public TabAdapter(ViewPager viewPager, FragmentManager fragmentManager) {
            super(viewPager, fragmentManager);
        }

        @Override
        public BaseFragment getItemFragment(int position) {
            // Each position gets a new fragment built with its category from categoryArr.
            return MyWalletBalanceDetailFragment.getInstance(categoryArr[position]);
        }

        @Override
        public int getCount() {
            return categoryArr == null ? 0 : categoryArr.length;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager treat every page as changed whenever the
            // adapter is notified, so pages get rebuilt.
            return POSITION_NONE;
        }

    }

    @Override
    public boolean translucentStatusBar() {
        return true;
    }

}
