/*
 * Shows the signed-in user's paged message list and records which messages have been read. The
 * first load and every later reload come from onResume and pull-to-refresh through initRefresh,
 * and scrolling to the end fetches the next page through getData. Opening a message navigates away
 * and, unless its status is "2", sends a mark-read request. List loads and mark-read calls share
 * the isRefresh flag. Work asked for while it is set waits in pendingRefresh and pendingReadIds
 * until runPending drains them after each request ends.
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
import com.lorravex.greencredit.httptranslator.NoticeListTranslator;
import com.lorravex.greencredit.model.NoticeModel;
import com.lorravex.greencredit.module.mine.adapter.NoticeAdapter;
import com.lorravex.greencredit.network.HomeApi.HomeApi;
import com.lorravex.greencredit.utils.NavigationUtils;
import com.lorravex.greencredit.utils.RequestMap;
import com.lorravex.greencredit.view.CommonHeaderView;
import com.lorravex.greencredit.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 */

public class NoticeActivity extends BaseActivity {

    /**
     * Next page to request. initRefresh sets it to 1, and each non-empty page adds one, so loading
     * page 1 leaves it at 2 for the next load-more.
     */
    private int mPage;
    /**
     * Set while any request from this screen is in flight, whether a list load or a mark-read
     * call. A refresh or mark-read asked for while it is set is queued and runs once it clears,
     * so only one runs at a time.
     */
    private boolean isRefresh;
    /**
     * A boolean, so several refreshes asked for during one busy spell collapse into a single
     * reload.
     */
    private boolean pendingRefresh;
    /**
     * Message ids waiting to be marked read, in click order. runPending takes them from the front
     * one at a time.
     */
    private final List<String> pendingReadIds = new ArrayList<>();
    /**
     * Set when a page comes back null or empty. It blocks load-more until initRefresh clears it.
     */
    private boolean noMoreData;

    private PullToRefreshRecyclerView mRecyclerView;
    /**
     * Every notice loaded since the last page-1 load. It decides between the empty view and the
     * network-error view.
     */
    private List<NoticeModel> dataList = new ArrayList<>();
    private NoticeAdapter adapter;

    private CommonHeaderView commonHeader;
    private PageLoadingView pageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        commonHeader = findViewById(R.id.common_header);
        mRecyclerView = findViewById(R.id.recyclerView);
        RelativeLayout content = findViewById(R.id.content);
        pageView = findViewById(R.id.page_view);

        mRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        adapter = new NoticeAdapter(this);
        mRecyclerView.setAdapter(adapter);

        EmptyView emptyView = new EmptyView(this);
        emptyView.setEmptyImage(R.mipmap.notice_empty);
        emptyView.setTitle("当前暂无消息");
        // pageView switches the screen between loading, empty, network-error and the content
        // layout that holds the list.
        pageView.setEmptyView(emptyView);
        pageView.setContentView(content);
        pageView.showLoading();
        initHeader();
        initListener();
    }

    private void initHeader() {
        commonHeader.setTitle("消息中心");
    }

    private void initListener() {
        mRecyclerView.setPtrEnabled(true);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (noMoreData) {
                    return;
                }
                // A load-more that arrives while busy is dropped, not queued as a refresh would
                // be; the next scroll to the end retries it.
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
        adapter.setOnItemClickListener(new NoticeAdapter.OnItemClickListener() {
            @Override
            public void onRepairRecordsItemClick(String id, String targetId, String status) {
                // Navigation happens at once, while the mark-read call may wait in the queue.
                NavigationUtils.startFixActivity(NoticeActivity.this, targetId);
                if (!"2".equals(status)) {
                    personalMessageReadsRead(id);
                }
            }

            @Override
            public void onEnterprisesItemClick(String id, int targetId, String status) {
                NavigationUtils.startMyCompanyActivity(NoticeActivity.this, targetId);
                if (!"2".equals(status)) {
                    personalMessageReadsRead(id);
                }
            }
        });
    }

    /**
     * Requests one page. For example, page 1 replaces dataList and the adapter's rows, while page
     * 3 appends. The adapter gets only the new rows plus the page number, and dataList keeps the
     * whole set.
     */
    private void getData(final int page) {
        if (isRefresh) {
            return;
        }
        isRefresh = true;
        HomeApi.personalMessages(RequestMap.getListBaseParams(page), new NoticeListTranslator() {
            @Override
            public void onRequestSuccess(List<NoticeModel> list) {
                super.onRequestSuccess(list);
                if (list != null && list.size() > 0) {
                    if (page == 1) {
                        dataList.clear();
                    }
                    dataList.addAll(list);
                    adapter.setData(page, list);
                    mPage++;
                    pageView.showContent(!list.isEmpty());
                    pageView.showEmpty(dataList.isEmpty());
                    mRecyclerView.refreshComplete();
                } else {
                    // A null or empty page ends paging. On page 1 it also clears the list and
                    // shows the empty view; on later pages the existing rows stay.
                    noMoreData = true;
                    if (page == 1) {
                        dataList.clear();
                        adapter.setData(page, new ArrayList<NoticeModel>());
                        pageView.showEmpty(dataList.isEmpty());
                    }
                }
            }

            @Override
            public void onRequestFinish() {
                // Also stops the pull indicator when a response is empty or fails, since only the
                // non-empty branch calls refreshComplete.
                mRecyclerView.refreshComplete();
                isRefresh = false;
                super.onRequestFinish();
                // onRequestFinish comes before onRequestSuccess, so queued work waits for this page.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs in a later main-thread message, after this callback has returned,
                        // so a queued request starts once this one's handlers are done.
                        runPending();
                    }
                });
            }

            @Override
            public void onNetworkFailure(Exception e) {
                super.onNetworkFailure(e);
                // The error page replaces the screen only when nothing is shown yet; a failed
                // load-more keeps the current rows.
                if (dataList.isEmpty()) {
                    pageView.showNetworkError();
                }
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
        // Runs on every return to the front, including the first start. onCreate only shows the
        // loading view, so the first fetch starts here.
        initRefresh();
    }

    /**
     * Restarts paging from page 1 and re-allows load-more. If a request is in flight, it only sets
     * the flag and runPending calls back here later.
     */
    void initRefresh() {
        if (isRefresh) {
            pendingRefresh = true;
            return;
        }
        mPage = 1;
        noMoreData = false;
        getData(1);
    }

    private void runPending() {
        // Pending mark-read ids go before a pending refresh. Each finished request calls back
        // here, so the queue empties one id at a time and the reload runs last.
        if (!pendingReadIds.isEmpty()) {
            personalMessageReadsRead(pendingReadIds.remove(0));
        } else if (pendingRefresh) {
            pendingRefresh = false;
            initRefresh();
        }
    }

    private void personalMessageReadsRead(String messageId) {
        if (isRefresh) {
            pendingReadIds.add(messageId);
            return;
        }
        isRefresh = true;
        // The returned list is ignored; the translator is used only for its finish callback.
        HomeApi.personalMessagesRead(messageId, new NoticeListTranslator() {

            @Override
            public void onRequestSuccess(List<NoticeModel> list) {
                super.onRequestSuccess(list);
            }

            @Override
            public void onRequestFinish() {
                isRefresh = false;
                super.onRequestFinish();
                // Called directly, not posted like the list load, so the next queued id is sent
                // inside this callback.
                runPending();
            }
        });
    }
}
