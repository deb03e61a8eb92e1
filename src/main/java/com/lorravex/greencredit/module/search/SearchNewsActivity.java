/*
 * Runs a news search for the type passed in the launching intent and shows the results in a paged,
 * pull-to-refresh list. onCreate requests page 1 straight away, before any keyword is entered, and
 * the search header's onSearch stores a keyword and restarts from page 1. Refresh, load-more and
 * search all go through loadData, which shares pageNum, isHasMore, isRefreshing and requestSeq
 * with its callbacks, so only the newest request's response changes the list or releases the
 * in-flight guard.
 */
package com.lorravex.greencredit.module.search;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.base.Error;
import com.melmemex.common.widget.OnLoadMoreListener;
import com.melmemex.common.widget.PageLoadingView;
import com.melmemex.common.widget.header.SearchHeader;
import com.melmemex.common.widget.ptr.PullToRefreshBase;
import com.melmemex.common.widget.ptr.PullToRefreshRecyclerView;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.httptranslator.NewsHttpTranslator;
import com.lorravex.greencredit.model.NewsModel;
import com.lorravex.greencredit.module.home.adapter.NewsAdapter;
import com.lorravex.greencredit.network.HomeApi.HomeApi;
import com.lorravex.greencredit.utils.RequestMap;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索 新闻搜索
 *
 */
public class SearchNewsActivity extends BaseActivity {

    private SearchHeader searchHeader;
    private PageLoadingView pageView;
    private PullToRefreshRecyclerView recyclerView;
    private NewsAdapter adapter;
    /**
     * Running copy of all loaded rows, used to decide between the content and empty views and
     * pushed to the adapter when it must be cleared.
     */
    private List<NewsModel> dataList = new ArrayList<>();

    /**
     * Next page to request; advanced only after a non-empty page arrives.
     */
    private int pageNum = 1;
    private boolean isHasMore = true; //上拉加载
    /**
     * True while a request is outstanding; loadData returns early while it is set.
     */
    private boolean isRefreshing = false;
    /**
     * Incremented per request; callbacks compare their captured value to drop responses from
     * superseded requests.
     */
    private int requestSeq = 0;
    private String searchKeyword;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_news);
        searchHeader = findViewById(R.id.search_header);
        pageView = findViewById(R.id.page_view);
        recyclerView = findViewById(R.id.recycler_view);
        pageView.setContentView(recyclerView);
        recyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewsAdapter(this);
        recyclerView.setAdapter(adapter);
        pageView.showLoading();
        type = getIntent().getStringExtra("type");
        initHeader();
        // searchKeyword is still null here, so the first request carries only the type and page.
        loadData();
        initListener();
    }

    private void initHeader() {
        searchHeader.setInputHint(getString(R.string.input_news));
        searchHeader.setEmptyKeywordsEnable(true);
    }

    private void initListener() {
        recyclerView.setPtrEnabled(true);
        recyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                pageNum = 1;
                isHasMore = true;
                isRefreshing = false;
                loadData();
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (isHasMore) {
                    loadData();
                }
            }
        });
        searchHeader.setOnSearchHeaderClickListener(new SearchHeader.OnSearchHeaderClickListener() {
            @Override
            public void onSearchKeywordChange(String keyword) {

            }

            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onSearch(String keyword) {
                searchKeyword = keyword;
                pageNum = 1;
                isHasMore = true;
                // Clearing the guard lets a new search start even while an older request is
                // pending; for example, with request 1 pending, the search makes requestSeq 2 and
                // request 1's response is then ignored.
                isRefreshing = false;
                loadData();
            }
        });
    }

    private void loadData() {
        if (isRefreshing) {
            return;
        }
        isRefreshing = true;
        final int seq = ++requestSeq;
        // The type stays fixed for the life of the screen, while pageNum and the keyword change
        // between requests.
        HomeApi.news(RequestMap.getNewsRequestParams(pageNum, type, searchKeyword), new NewsHttpTranslator() {
            @Override
            public void onRequestSuccess(List<NewsModel> newsModels) {
                super.onRequestSuccess(newsModels);
                if (seq != requestSeq) {
                    return;
                }
                if (newsModels != null && newsModels.size() > 0) {
                    if (pageNum == 1) {
                        dataList.clear();
                    }
                    dataList.addAll(newsModels);
                    adapter.setData(pageNum, newsModels);
                    pageNum++;
                } else {
                    // An empty first page (a new search that matches nothing) empties the list.
                    if (pageNum == 1) {
                        dataList.clear();
                        adapter.setData(dataList);
                    }
                    isHasMore = false;
                }
                pageView.showContent(!dataList.isEmpty());
                pageView.showEmpty(dataList.isEmpty());
                recyclerView.onRefreshComplete();
            }

            @Override
            public void onRequestFinish() {
                // A stale request's finish is ignored, so it cannot release the guard held by the
                // newer request.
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
                // A failure on the first page clears both the copy and the adapter and shows the
                // empty page; a failure on a later page keeps the rows loaded so far but stops
                // load-more.
                if (pageNum == 1) {
                    dataList.clear();
                    adapter.setData(dataList);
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
     * Ends both the pull-refresh and load-more indicators and lets the next loadData call proceed.
     */
    private void requestFinish() {
        dismissProgressLoading();
        isRefreshing = false;
        recyclerView.onRefreshComplete();
        recyclerView.refreshComplete();
    }

}
