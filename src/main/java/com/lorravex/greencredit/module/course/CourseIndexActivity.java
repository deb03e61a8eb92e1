/*
 * Shows the recommended-course list: it loads once when created and again on each pull-down, with
 * an isRefresh flag keeping at most one request in flight. Each response is copied into dataList,
 * whose emptiness decides whether pageView shows the content or the empty view. requestFinish
 * clears the flag and stops the pull indicator.
 */
package com.lorravex.greencredit.module.course;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.base.Error;
import com.melmemex.common.widget.PageLoadingView;
import com.melmemex.common.widget.ptr.PullToRefreshBase;
import com.melmemex.common.widget.ptr.PullToRefreshRecyclerView;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.base.ActivityManager;
import com.lorravex.greencredit.httptranslator.CourseIndexTranslator;
import com.lorravex.greencredit.model.DataModel;
import com.lorravex.greencredit.module.course.adapter.CourseAdapter;
import com.lorravex.greencredit.network.course.CourseApi;
import com.lorravex.greencredit.view.CommonHeaderView;
import com.lorravex.greencredit.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐课程
 */
public class CourseIndexActivity extends BaseActivity implements View.OnClickListener {

    private CommonHeaderView commonHeader;
    private RelativeLayout tipView;
    private ImageView tipClose;
    private PullToRefreshRecyclerView recyclerView;
    private CourseAdapter adapter;
    private PageLoadingView pageView;
    /**
     * Holds the last response only so that its emptiness can pick content or empty view; the
     * adapter keeps its own rows.
     */
    private List<DataModel> dataList = new ArrayList<>();
    /**
     * True while a request is running; loadData returns at once while it is set, and requestFinish
     * resets it.
     */
    private boolean isRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getManager().addActivity(this);
        setContentView(R.layout.activity_course_index);

        commonHeader = findViewById(R.id.common_header);
        RelativeLayout content = findViewById(R.id.content);
        pageView = findViewById(R.id.page_view);
        tipView = findViewById(R.id.tip_view);
        tipClose = findViewById(R.id.tip_close);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        adapter = new CourseAdapter(this);
        recyclerView.setAdapter(adapter);
        // pageView switches between loading, content and empty states over the content layout,
        // starting in loading until a response arrives.
        pageView.setContentView(content);
        pageView.setEmptyView(new EmptyView(this));
        pageView.showLoading();
        initHeader();
        initView();
        setListener();
        loadData();
    }

    private void initHeader() {
        commonHeader.setTitle("推荐课程");
    }

    private void initView() {

    }

    private void setListener() {
        tipClose.setOnClickListener(this);
        recyclerView.setPtrEnabled(true);
        recyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                // Clearing the flag first lets the guard in loadData pass, so every pull starts a
                // new request.
                isRefresh = false;
                loadData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tip_close) {
            tipView.setVisibility(View.GONE);
        }
    }

    private void loadData() {
        if (isRefresh) {
            return;
        }
        isRefresh = true;

        CourseApi.courseIndex(new CourseIndexTranslator() {
            @Override
            public void onRequestSuccess(List<DataModel> courses) {
                super.onRequestSuccess(courses);
                // A null or empty result leaves the adapter's previous rows in place; the empty
                // view below covers that case instead.
                if (courses != null && courses.size() > 0) {
                    adapter.setData(courses);
                }
                dataList.clear();
                if (courses != null) {
                    dataList.addAll(courses);
                }
                // Example: zero courses gives showContent(false) and showEmpty(true); three
                // courses give the reverse.
                pageView.showContent(!dataList.isEmpty());
                pageView.showEmpty(dataList.isEmpty());
                recyclerView.onRefreshComplete();
            }

            @Override
            public void onRequestFinish() {
                // Shows content with no check on the data before the superclass finish handling
                // runs.
                pageView.showContent(true);
                requestFinish();
                super.onRequestFinish();
            }

            @Override
            public void onRequestFailure(Error error) {
                super.onRequestFailure(error);
                // A failed request clears dataList so the empty view is shown, while the adapter's
                // rows are left untouched.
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
     * Resets the in-flight guard and stops both refresh indicators so the list can be pulled
     * again.
     */
    private void requestFinish() {
        isRefresh = false;
        recyclerView.onRefreshComplete();
        recyclerView.refreshComplete();
    }
}
