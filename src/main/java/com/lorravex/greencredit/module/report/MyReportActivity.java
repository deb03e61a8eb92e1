/*
 * Shows the user's report orders as a paged list with pull-to-refresh and load-more. onCreate
 * wires the views, puts the page view into its loading state and makes the first request. Both the
 * refresh and the load-more listeners go through loadData, which sends the current pageNum to
 * ReportApi.reportRecords. isRefresh, pageNum and isHasMore are shared by the listeners and the
 * response callbacks: isRefresh blocks overlapping requests, pageNum is the next page to fetch,
 * and isHasMore stops load-more once a page comes back empty.
 */
package com.lorravex.greencredit.module.report;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.widget.OnLoadMoreListener;
import com.melmemex.common.widget.PageLoadingView;
import com.melmemex.common.widget.ptr.PullToRefreshBase;
import com.melmemex.common.widget.ptr.PullToRefreshRecyclerView;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.httptranslator.ReportListTranslator;
import com.lorravex.greencredit.model.ServiceOrderModel;
import com.lorravex.greencredit.module.report.adapter.MyReportAdapter;
import com.lorravex.greencredit.network.report.ReportApi;
import com.lorravex.greencredit.utils.RequestMap;
import com.lorravex.greencredit.view.CommonHeaderView;
import com.lorravex.greencredit.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * description：我的报告
 */
public class MyReportActivity extends BaseActivity {

    private CommonHeaderView commonHeader;
    private PullToRefreshRecyclerView recyclerView;
    private RelativeLayout content;
    private PageLoadingView pageView;
    private MyReportAdapter adapter;
    /**
     * True while a page request is in flight; set in loadData and cleared only in requestFinish.
     */
    private boolean isRefresh;
    private boolean isHasMore = true;
    private List<ServiceOrderModel> dataList = new ArrayList<>();
    /**
     * Next page to request, counted from 1; reset to 1 on a pull and advanced after each non-empty
     * page.
     */
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_report);

        commonHeader = findViewById(R.id.common_header);
        content = findViewById(R.id.content);
        pageView = findViewById(R.id.page_view);
        recyclerView = findViewById(R.id.recycler_view);

        // recyclerView
        recyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyReportAdapter(this);
        recyclerView.setAdapter(adapter);

        // The page view switches between the loading, content and empty states around the content
        // layout.
        pageView.setContentView(content);
        pageView.setEmptyView(new EmptyView(this));
        pageView.showLoading();

        initHeader();
        setListener();
        loadData();
    }

    private void initHeader() {
        commonHeader.setTitle("我的报告");
    }

    private void setListener() {
        recyclerView.setPtrEnabled(true);
        recyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                // A pull restarts from page 1 and reopens paging; it is ignored while another load
                // is still in flight.
                if (isRefresh) {
                    recyclerView.onRefreshComplete();
                    return;
                }
                pageNum = 1;
                isHasMore = true;
                loadData();
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Once an empty page has been seen, nothing is requested until a pull resets
                // isHasMore; overlapping calls are also dropped by loadData's own guard.
                if (isHasMore) {
                    loadData();
                }
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Guard so a second request can't start before requestFinish has run for the first.
        if (isRefresh) {
            return;
        }
        isRefresh = true;

        ReportApi.reportRecords(RequestMap.getListBaseParams(pageNum), new ReportListTranslator() {
            @Override
            public void onRequestSuccess(List<ServiceOrderModel> data) {
                super.onRequestSuccess(data);
                // Page 1 replaces what was accumulated, so a pull doesn't duplicate rows.
                if (pageNum == 1) {
                    dataList.clear();
                }
                // Example: a first load returning 10 rows appends them and moves pageNum to 2; a
                // later empty or null page leaves pageNum unchanged and sets isHasMore to false.
                if (data != null && data.size() > 0) {
                    dataList.addAll(data);
                    adapter.setData(pageNum, data);
                    pageNum++;
                } else {
                    isHasMore = false;
                }
                // The content or empty view is chosen from all rows collected so far, not just
                // from this page.
                pageView.showContent(!dataList.isEmpty());
                pageView.showEmpty(dataList.isEmpty());
                recyclerView.refreshComplete();
            }

            @Override
            public void onRequestFinish() {
                pageView.showContent(true);
                requestFinish();
                super.onRequestFinish();
            }

            @Override
            public void onRequestFailure(com.melmemex.common.base.Error error) {
                super.onRequestFailure(error);
                // Any failure drops the collected rows and shows the empty view.
                dataList.clear();
                pageView.showEmpty(dataList.isEmpty());
            }

            @Override
            public void onNetworkFailure(Exception e) {
                super.onNetworkFailure(e);

            }
        });
    }

    /**
     * Ends both the pull indicator and the load-more state, and reopens loadData for the next
     * request.
     */
    private void requestFinish() {
        isRefresh = false;
        recyclerView.onRefreshComplete();
        recyclerView.refreshComplete();
    }
}
