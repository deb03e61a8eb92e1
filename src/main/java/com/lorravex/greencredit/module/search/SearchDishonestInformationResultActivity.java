/*
 * Shows the paged results of a dishonest-information search for the city and keyword passed in the
 * launching intent, and routes a chosen result toward the enterprise screens. onCreate puts the
 * list inside a PageLoadingView, reads the extras, requests page 1 and then installs the
 * listeners. Pull-to-refresh, load-more and the first load all go through loadData, whose
 * callbacks share pageNum, isHasMore, isRefreshing and requestSeq with it. Tapping a result or the
 * empty page's action goes through toFix, which checks login and personal authentication before
 * asking the server whether the enterprise is claimed and opening the matching screen.
 */
package com.lorravex.greencredit.module.search;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.base.Error;
import com.melmemex.common.widget.OnLoadMoreListener;
import com.melmemex.common.widget.PageLoadingView;
import com.melmemex.common.widget.ptr.PullToRefreshBase;
import com.melmemex.common.widget.ptr.PullToRefreshRecyclerView;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.httptranslator.ClaimEnterpriseTranslator;
import com.lorravex.greencredit.httptranslator.DishonestyInfoTranslator;
import com.lorravex.greencredit.model.ClaimEnterpriseModel;
import com.lorravex.greencredit.model.DishonestyInfoModel;
import com.lorravex.greencredit.module.home.view.cityselector.view.DishonestInformationEmptyView;
import com.lorravex.greencredit.module.search.adapter.SearchDishonestInformationResultAdapter;
import com.lorravex.greencredit.network.HomeApi.HomeApi;
import com.lorravex.greencredit.network.company.CompanyApi;
import com.lorravex.greencredit.utils.NavigationUtils;
import com.lorravex.greencredit.utils.RequestMap;
import com.lorravex.greencredit.utils.UserUtils;
import com.lorravex.greencredit.view.CommonHeaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索 失信信息搜索结果
 *
 */
public class SearchDishonestInformationResultActivity extends BaseActivity {

    private CommonHeaderView commonHeader;
    private PageLoadingView pageView;
    private PullToRefreshRecyclerView recyclerView;
    private SearchDishonestInformationResultAdapter adapter;
    private DishonestInformationEmptyView emptyView;

    /**
     * Running copy of every row loaded so far; only its emptiness is read, to choose between the
     * content and empty views, while the adapter is fed each page separately.
     */
    private List<DishonestyInfoModel> dataList = new ArrayList<>();
    /**
     * Next page to request; it starts at 1 and moves on only after a non-empty page arrives.
     */
    private int pageNum = 1;
    private boolean isHasMore = true; //上拉加载
    /**
     * True while a request is outstanding, so loadData returns early and load-more cannot stack a
     * second request.
     */
    private boolean isRefreshing = false;
    /**
     * Each loadData call increments this and captures the new value, so its callbacks can tell
     * whether a newer request has since been issued.
     */
    private int requestSeq = 0;

    private String city;
    private String searchKeyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_dishonest_information_result);
        commonHeader = findViewById(R.id.common_header);
        pageView = findViewById(R.id.page_view);
        recyclerView = findViewById(R.id.recycler_view);
        // The page view switches between this list, a loading state and the empty view set below.
        pageView.setContentView(recyclerView);
        recyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchDishonestInformationResultAdapter(this);
        recyclerView.setAdapter(adapter);
        pageView.showLoading();
        emptyView = new DishonestInformationEmptyView(this);
        pageView.setEmptyView(emptyView);
        // The city is used both by the adapter and as an argument of every list request.
        city = getIntent().getStringExtra("city");
        adapter.setCity(city);
        searchKeyword = getIntent().getStringExtra("searchKeyword");
        initHeader();
        loadData();
        initListener();
    }

    private void initHeader() {
        commonHeader.setTitle(getString(R.string.dishonest_information_list));
        // The right button shows a search icon but only closes this screen.
        commonHeader.getRightButton().setBackgroundResource(R.mipmap.search);
        commonHeader.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initListener() {
        recyclerView.setPtrEnabled(true);
        recyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                pageNum = 1;
                isHasMore = true;
                // Clearing the guard lets a refresh start even while a request is in flight; that
                // older request then becomes stale through requestSeq and its results are dropped.
                isRefreshing = false;
                loadData();
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Once an empty page or a failure has cleared isHasMore, load-more does nothing
                // until a refresh sets it again.
                if (isHasMore) {
                    loadData();
                }
            }
        });

        adapter.setOnClickItemListener(new SearchDishonestInformationResultAdapter.OnClickItemListener() {
            @Override
            public void onClickItemListener(DishonestyInfoModel model) {
                toFix(model.getUnifiedSocialCreditCode());
            }
        });
        // The empty page's 去认证 asks about the searched name or code.
        emptyView.getToAuth().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toFix(searchKeyword);
            }
        });
    }

    private void toFix(String enterpriseCode) {
        // Login is checked before personal authentication, so a logged-out user is sent to login
        // first; only a user passing both checks reaches the claim query.
        if (!UserUtils.isLogin()) {
            NavigationUtils.startLoginActivity(SearchDishonestInformationResultActivity.this);
        } else if (!UserUtils.isPersonAuth()) {
            NavigationUtils.startPersonalAuthGuideActivity(SearchDishonestInformationResultActivity.this);
        } else {
            isClaimEnterprise(enterpriseCode);
        }
    }


    private void loadData() {
        if (isRefreshing) {
            return;
        }
        isRefreshing = true;
        // For example, if request 1 is still pending when a refresh calls this, requestSeq becomes
        // 2, and request 1's callbacks see 1 != 2 and return without touching the list.
        final int seq = ++requestSeq;
        HomeApi.dishonestyInfos(city, RequestMap.getSearchDishonestInformationRequestParams(pageNum, searchKeyword), new DishonestyInfoTranslator() {
            @Override
            public void onRequestSuccess(List<DishonestyInfoModel> list) {
                super.onRequestSuccess(list);
                if (seq != requestSeq) {
                    return;
                }
                if (list != null && list.size() > 0) {
                    // Page 1 replaces the running copy and later pages append to it; the adapter
                    // receives the page number along with only the new rows.
                    if (pageNum == 1) {
                        dataList.clear();
                    }
                    dataList.addAll(list);
                    adapter.setData(pageNum, list);
                    // After page 1 loads, pageNum is 2, so the next load-more asks for page 2; an
                    // empty page leaves it unchanged.
                    pageNum++;
                } else {
                    isHasMore = false;
                }
                // The content and empty views follow the total number of rows loaded, not the size
                // of this page.
                pageView.showContent(!dataList.isEmpty());
                pageView.showEmpty(dataList.isEmpty());
                recyclerView.onRefreshComplete();
            }

            @Override
            public void onRequestFinish() {
                // Only the newest request releases the guard; a stale one leaves it set so the
                // newer request is not duplicated.
                if (seq == requestSeq) {
                    requestFinish();
                }
                super.onRequestFinish();
            }

            @Override
            public void onRequestFailure(Error error) {
                super.onRequestFailure(error);
                if (seq != requestSeq) {
                    return;
                }
                // A failure on the first page shows the empty page; a failure on any page stops
                // further load-more.
                if (pageNum == 1) {
                    dataList.clear();
                    pageView.showEmpty(dataList.isEmpty());
                }
                isHasMore = false;
            }

            @Override
            public void onNetworkFailure(Exception e) {
                super.onNetworkFailure(e);
            }
        });
    }

    /**
     * Ends both the pull-refresh and load-more indicators and releases the guard for the next
     * request.
     */
    private void requestFinish() {
        dismissProgressLoading();
        isRefreshing = false;
        recyclerView.onRefreshComplete();
        recyclerView.refreshComplete();
    }

    private void isClaimEnterprise(String enterpriseCode) {
        Map<String, String> map = new HashMap<>();
        map.put("enterpriseCode", enterpriseCode);
        CompanyApi.isClaimEnterprise(map, new ClaimEnterpriseTranslator() {
            @Override
            public void onRequestSuccess(ClaimEnterpriseModel model) {
                super.onRequestSuccess(model);
                if (model != null) {
                    // A null model does nothing; the enterprise map supplies the id and
                    // application status used for routing.
                    String isClaimEnterprise = model.getIsClaimEnterprise();
                    Map<String, String> enterprise = model.getEnterprise();
                    String id = enterprise.get("id");
                    String applyStatus = enterprise.get("applyStatus");
                    // When the claim flag is "1", the application status picks the screen: two
                    // specific values lead to their own screens and any other value, null
                    // included, leads to the My Company screen with 4; any other claim flag leads
                    // to the company authentication guide.
                    if ("1".equals(isClaimEnterprise)) {
                        if ("Lw".equals(applyStatus)) {
                            NavigationUtils.startMyCompanyActivity(SearchDishonestInformationResultActivity.this, 2);
                        } else if ("MQ".equals(applyStatus)) {
                            NavigationUtils.startCompanyInfoActivity(SearchDishonestInformationResultActivity.this, id);
                        } else {
                            NavigationUtils.startMyCompanyActivity(SearchDishonestInformationResultActivity.this, 4);
                        }
                    } else {
                        NavigationUtils.startCompanyAuthGuideActivity(SearchDishonestInformationResultActivity.this);
                    }
                }
            }
        });
    }
}
