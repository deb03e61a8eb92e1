/*
 * Shows a paged, pull-to-refresh list of repair records from RepairRecordsApi under a transparent
 * header. onResume and pull-down both call initRefresh to restart at page 1, and reaching the end
 * calls getData for mPage. Results reach FixRecordAdapter as DataModel items, while dataList keeps
 * the raw records for the empty check. isRefresh prevents overlapping requests, and noMoreData
 * stops paging after an empty page.
 */
package com.lorravex.greencredit.module.mine;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.widget.OnLoadMoreListener;
import com.melmemex.common.widget.PageLoadingView;
import com.melmemex.common.widget.ptr.PullToRefreshBase;
import com.melmemex.common.widget.ptr.PullToRefreshRecyclerView;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.httptranslator.RepairListTranslator;
import com.lorravex.greencredit.model.DataModel;
import com.lorravex.greencredit.model.RepairModel;
import com.lorravex.greencredit.module.mine.adapter.FixRecordAdapter;
import com.lorravex.greencredit.network.repair.RepairRecordsApi;
import com.lorravex.greencredit.utils.RequestMap;
import com.lorravex.greencredit.view.CommonHeaderView;
import com.lorravex.greencredit.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

/*
* 修复记录
* */
public class FixRecordActivity extends BaseActivity {

    private FixRecordAdapter adapter;
    private PullToRefreshRecyclerView mRecyclerView;
    private PageLoadingView pageView;
    private CommonHeaderView commonHeader;
    private final int DISHONESTY_TYPE = 1;

    /**
     * Records loaded since the last page-1 result; a page-1 response clears it before adding.
     */
    private List<RepairModel> dataList = new ArrayList<>();   // 记录list

    /**
     * Next page to request: 1 after initRefresh, raised only when a page has records.
     */
    private int mPage;
    private boolean isRefresh;  //是否刷新中
    private boolean noMoreData; //是否没有数据了

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avtivity_fix_record);
        commonHeader = findViewById(R.id.common_header);
        mRecyclerView = findViewById(R.id.recyclerView);
        RelativeLayout content = findViewById(R.id.content);
        pageView = findViewById(R.id.page_view);
        mRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        adapter = new FixRecordAdapter(this);
        mRecyclerView.setAdapter(adapter);
        // The empty state uses the common_no_data image and the "暂无数据" title, and shows when page
        // 1 returns nothing.
        EmptyView emptyView = new EmptyView(this);
        emptyView.setEmptyImage(R.mipmap.common_no_data);
        emptyView.setTitle("暂无数据");
        pageView.setEmptyView(emptyView);
        pageView.setContentView(content);
        pageView.showLoading();
        initHeader();
        initListener();
    }
    private void initHeader(){
        commonHeader.setTitle("修复记录");
        // Both the view background and the header background are set transparent, not just one of
        // them.
        commonHeader.setBackgroundColor(getResources().getColor(R.color.transparent));
        commonHeader.setHeaderBg(getResources().getColor(R.color.transparent));
    }

    @Override
    public boolean translucentStatusBar() {
        return true;
    }

    /**
     * 刷新与加载更多监听
     */
    private void initListener() {
        mRecyclerView.setPtrEnabled(true);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Skips the call once paging has ended or while a request runs, so load-more never
                // overlaps or goes past the last page.
                if (noMoreData) {
                    return;
                }
                if (isRefresh) {
                    return;
                }
                getData(mPage);
            }
        });
        mRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                initRefresh();
            }
        });
    }
    private void getData(final int page) {
        // Cleared only in onRequestFinish; if that reset were skipped, every later load would
        // return here.
        if (isRefresh) {
            return;
        }
        isRefresh = true;
        // The request parameters are the page with "" and "2" as the two fixed arguments.
        RepairRecordsApi.repairRecords(RequestMap.getRepairRecordsRequestParams(page, "","2"),new RepairListTranslator() {
            @Override
            public void onRequestSuccess(List<RepairModel> modules) {
                super.onRequestSuccess(modules);
                if (modules != null && modules.size() > 0) {
                    // Page 1 with 10 records clears and refills both lists and sets mPage to 2;
                    // page 2 with 5 more appends, making dataList 15.
                    if (page == 1) {
                        dataList.clear();
                    }
                    dataList.addAll(modules);
                    List<DataModel> list = new ArrayList<>();
                    for (int i=0;i<modules.size();i++) {
                        list.add(new DataModel(DISHONESTY_TYPE, modules.get(i)));
                    }
                    adapter.setData(page, list);

                    mPage++;
                    pageView.showContent(!modules.isEmpty());
                    pageView.showEmpty(dataList.isEmpty());
                    mRecyclerView.refreshComplete();
                } else {
                    // Ends paging until initRefresh clears the flag; for pages above 1 the records
                    // already shown stay.
                    noMoreData = true;
                    // When page 1 comes back empty, held items are dropped and the empty view is
                    // shown.
                    if (page == 1) {
                        dataList.clear();
                        adapter.setData(page, new ArrayList<DataModel>());
                        pageView.showEmpty(true);
                    }
                }
            }

            @Override
            public void onRequestFinish() {
                // No failure callbacks are overridden here; this resets the pull indicator and
                // isRefresh so the next refresh or load-more can run.
                mRecyclerView.refreshComplete();
                isRefresh = false;
                super.onRequestFinish();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every return to the screen; this is also the first load, since
        // onCreate only shows the loading state.
        initRefresh();
    }

    /*
     * 下拉刷新回调
     */
    void initRefresh() {
        // Skipped while a request runs; that request's onRequestFinish clears the flag for the
        // next call.
        if (isRefresh) {
            return;
        }
        mPage = 1;
        noMoreData = false;
        getData(mPage);
    }
}
