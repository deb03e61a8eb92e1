/*
 * Shows one category of trade records as a list that loads page by page as the user scrolls. The
 * category comes from the fragment arguments and can be changed later with setData. Paging state
 * lives in three fields: pageNum is the next page to request, noMoreData stops load-more once a
 * page comes back empty, and isRefresh allows only one request at a time. Each page's rows are
 * wrapped as DataModel with a view type chosen by category, then handed to the adapter together
 * with the page number.
 */
package com.lorravex.greencredit.module.mine;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melmemex.common.base.BaseFragment;
import com.melmemex.common.widget.OnLoadMoreListener;
import com.melmemex.common.widget.PageLoadingView;
import com.melmemex.common.widget.ptr.PullToRefreshRecyclerView;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.httptranslator.WalletRechargeDetailListTranslator;
import com.lorravex.greencredit.model.DataModel;
import com.lorravex.greencredit.model.WalletRechargeDetailModel;
import com.lorravex.greencredit.module.mine.adapter.MyWalletDetailFragmentAdapter;
import com.lorravex.greencredit.network.wallet.WalletApi;
import com.lorravex.greencredit.utils.RequestMap;
import com.lorravex.greencredit.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class MyWalletBalanceDetailFragment  extends BaseFragment {

    private PullToRefreshRecyclerView mRecyclerView;
    private MyWalletDetailFragmentAdapter adapter;
    private PageLoadingView pageView;
    private boolean isRefresh, noMoreData;
    private int pageNum;
    private String category;

    /**
     * Storing the category in the arguments lets findViews read it back, including when the system
     * recreates the fragment.
     */
    public static MyWalletBalanceDetailFragment getInstance(String category) {
        MyWalletBalanceDetailFragment fragment = new MyWalletBalanceDetailFragment();
        Bundle b = new Bundle();
        b.putString("category", category);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void findViews(View view) {
        // Needs arguments to be present, so the fragment has to be created through getInstance.
        category = getArguments().getString("category");
        mRecyclerView = view.findViewById(R.id.recyclerView);
        pageView = view.findViewById(R.id.page_view);
        mRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyWalletDetailFragmentAdapter(getContext());
        mRecyclerView.setAdapter(adapter);
        pageView.setEmptyView(new EmptyView(getContext()));
        // The loading view stays up until the first request finishes.
        pageView.showLoading();
        setListeners();
    }

    private List<DataModel> dataList = new ArrayList<>();

    @Override
    public void process() {
        initRefresh();
    }


    /**
     * Changes the category and starts over from page 1, but the reload is dropped if a request is
     * still running, because loadOrderData checks isRefresh.
     */
    public void setData(String category) {
        this.category = category;
        initRefresh();
    }

    /**
     * Resets paging before the first request, so load-more starts working again after a list has
     * run out.
     */
    void initRefresh() {
        pageNum = 1;
        noMoreData = false;
        loadOrderData(pageNum);
    }

    @Override
    public int getContentLayout() {
        return R.layout.my_wallet_balance_detail_fragment;
    }

    @Override
    public void setListeners() {
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!noMoreData) {
                    loadOrderData(pageNum);
                }
            }
        });
    }

    private void loadOrderData(int pageIndex) {
        // Drops the call while another request is running, so scrolling fast cannot request the
        // same page twice.
        if (isRefresh) return;
        isRefresh = true;
        WalletApi.tradeRecords(RequestMap.getTradeRecordsRequestParams(pageIndex, category), new WalletRechargeDetailListTranslator() {
            @Override
            public void onRequestSuccess(List<WalletRechargeDetailModel> data) {
                super.onRequestSuccess(data);
                if (data != null && data.size() > 0) {
                    // Only a first-page response clears the old rows, so a refresh replaces the
                    // list and later pages add to it.
                    if (pageNum == 1) dataList.clear();
                    List<DataModel> list = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        // Category "MA" gives view type 0 and any other category gives 1; for
                        // example, the "MQ" tab builds type-1 rows.
                        if ("MA".equals(category)){
                            list.add(new DataModel(0, data.get(i)));
                        }else {
                            list.add(new DataModel(1, data.get(i)));
                        }
                    }
                    dataList.addAll(list);
                    // The adapter gets the page number and only this page's rows. pageNum is
                    // incremented afterwards, so after page 1 loads the next load-more asks for
                    // page 2.
                    adapter.setData(pageNum, list);
                    pageNum++;
                } else {
                    // A null or empty page ends paging; the empty view appears only when even page
                    // 1 had nothing.
                    noMoreData = true;
                    if (pageNum == 1) {
                        pageView.showEmpty();
                    }
                }
            }

            @Override
            public void onRequestFinish() {
                pageView.showContent();
                // Clearing the guard here allows the next loadOrderData call to send a request.
                isRefresh = false;
                super.onRequestFinish();
            }
        });
    }
}
