/*
 * Shows a paged, pull-to-refresh list of companies filtered by a status tab string passed in
 * through the fragment arguments. findViews reads the tab value, wires the recycler view, adapter
 * and page loading view, then calls initRefresh to load page 1. The pull and load-more listeners
 * route back into initRefresh and getData. getData runs one request at a time, guarded by
 * isRefresh. Its translator callbacks append results to dataList, hand them to the adapter wrapped
 * as DataModel items, advance mPage and switch the page view among content, empty and
 * network-error states.
 */
package com.lorravex.greencredit.module.company.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melmemex.common.base.BaseFragment;
import com.melmemex.common.widget.OnLoadMoreListener;
import com.melmemex.common.widget.PageLoadingView;
import com.melmemex.common.widget.ptr.PullToRefreshBase;
import com.melmemex.common.widget.ptr.PullToRefreshRecyclerView;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.dto.MyCompanyDTO;
import com.lorravex.greencredit.httptranslator.CompanyTranslator;
import com.lorravex.greencredit.model.CompanyModel;
import com.lorravex.greencredit.model.DataModel;
import com.lorravex.greencredit.module.company.adapter.MyCompanyAdapter;
import com.lorravex.greencredit.network.company.CompanyApi;
import com.lorravex.greencredit.utils.RequestMap;
import com.lorravex.greencredit.utils.UserUtils;
import com.lorravex.greencredit.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class MyCompanyFragment extends BaseFragment {

    /**
     * View type given to every DataModel built in getData, so all rows share one item type.
     */
    private int COMPANY_TYPE = 0;

    private PullToRefreshRecyclerView mRecyclerView;
    private MyCompanyAdapter adapter;
    private PageLoadingView pageView;

    /**
     * Next page to request: initRefresh resets it to 1, and it is incremented only after a page
     * comes back non-empty.
     */
    private int mPage;
    private String statusTabData;

    /**
     * Every company loaded since the last page-1 response. Its emptiness decides whether the empty
     * view is shown and whether a failure replaces the page with the network-error state.
     */
    private List<CompanyModel> dataList = new ArrayList<>();

    /**
     * The tab value is stored under the same key that findViews reads back with getString, so the
     * fragment must be created here for that read to find it.
     */
    public static MyCompanyFragment getInstance(String statusTabData){
        MyCompanyFragment fragment = new MyCompanyFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("statusTabData",  statusTabData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentLayout() {
        return R.layout.my_company_fragment;
    }

    @Override
    public void findViews(View root) {
        statusTabData = getArguments().getString("statusTabData");
        mRecyclerView = root.findViewById(R.id.recyclerView);
        RelativeLayout contentView = root.findViewById(R.id.content);
        pageView = root.findViewById(R.id.page_view);
        mRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyCompanyAdapter(getContext());
        mRecyclerView.setAdapter(adapter);
        EmptyView emptyView = new EmptyView(getContext());
        // Only non-enterprise users get the custom image and texts; enterprise users see the
        // EmptyView's own defaults.
        if (!UserUtils.isEnterprise()){
            emptyView.setEmptyImage(R.mipmap.no_company);
            emptyView.setTitle("未认领企业 暂无数据");
            emptyView.setDec("请点击右上角加号, 认领企业");
        }
        pageView.setEmptyView(emptyView);
        pageView.setContentView(contentView);
        // The loading state stays up until the first response switches it to content, empty or
        // error.
        pageView.showLoading();
        initRefresh();
    }

    @Override
    public void process() {

    }

    @Override
    public void setListeners() {
        mRecyclerView.setPtrEnabled(true);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Set once a page returns no items; only initRefresh clears it, so load-more stays
                // off until the next refresh.
                if (noMoreData){
                    return;
                }
                if (isRefresh){//防止加载更多和刷新事件发生冲突
                    return;
                }
                getData(mPage, statusTabData);
            }
        });
        mRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                initRefresh();
            }
        });
    }

    private boolean noMoreData;
    /**
     * True while any request is in flight, not only a pull refresh. getData sets it and
     * onRequestFinish clears it, which keeps load-more and refresh from overlapping.
     */
    private boolean isRefresh;

    /**
     * Ignored while another request runs, so a second call never overlaps the first.
     */
    private void getData(int page, String status_tab) {
        if (isRefresh){
            return;
        }
        isRefresh=true;
        CompanyTranslator translator = new CompanyTranslator() {
            @Override
            public void onRequestSuccess(List<CompanyModel> companyModelList) {
                super.onRequestSuccess(companyModelList);
                if (companyModelList!=null && companyModelList.size()>0){
                    // A page-1 response replaces everything loaded before; later pages append.
                    if (page == 1) {
                        dataList.clear();
                    }
                    dataList.addAll(companyModelList);
                    List<DataModel> list = new ArrayList<>();
                    for (int i = 0; i < companyModelList.size(); i++){
                        list.add(new DataModel(COMPANY_TYPE, companyModelList.get(i)));
                    }
                    adapter.setData(page, list);
                    // Example: page 1 returns 10 items, mPage becomes 2, and the next load-more
                    // requests page 2.
                    mPage ++;
                    pageView.showContent(!companyModelList.isEmpty());
                    pageView.showEmpty(dataList.isEmpty());
                    mRecyclerView.refreshComplete();
                }else{
                    // An empty or null response ends paging. Only on page 1 is the list cleared
                    // and the empty view shown; an empty later page leaves the rows already loaded
                    // in place.
                    noMoreData = true;
                    if (page == 1){
                        dataList.clear();
                        adapter.setData(page, new ArrayList<DataModel>());
                        pageView.showEmpty(dataList.isEmpty());
                    }
                }
            }

            @Override
            public void onRequestFinish() {
                // Also stops the pull indicator for empty or failed responses, which never reach
                // the refreshComplete call in the success branch.
                mRecyclerView.refreshComplete();
                isRefresh=false;
                super.onRequestFinish();
            }

            @Override
            public void onNetworkFailure(Exception exception) {
                super.onNetworkFailure(exception);
                // A failure switches to the error page only when nothing has been loaded;
                // otherwise the existing rows stay visible.
                if (dataList.isEmpty()) {
                    pageView.showNetworkError();
                }
            }

            @Override
            public void onRequestError(MyCompanyDTO dto) {
                super.onRequestError(dto);
                if (dataList.isEmpty()) {
                    pageView.showNetworkError();
                }
            }

        };
        CompanyApi.enterprises(RequestMap.getEnterprisesRequestParams(page, status_tab), translator);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Does nothing while a request is running. Otherwise it restarts paging at page 1 and
     * re-enables load-more.
     */
    void initRefresh(){
        if (isRefresh){
            return;
        }
        mPage=1;
        noMoreData=false;//允许加载更多
        getData(mPage,statusTabData);
    }
}
