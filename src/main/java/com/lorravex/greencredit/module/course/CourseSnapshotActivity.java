/*
 * Fetches a course snapshot by the "snapshot" intent extra and shows it as five typed rows in one
 * list: banner, base info, course info, course list and service. Three tabs jump to those rows:
 * the first covers rows 0 to 2, the second row 3 and the third row 4. A tap highlights its tab and
 * scrolls, and when scrolling stops the highlight follows the first visible row. The list cannot
 * be pulled, so loadData runs only from onCreate.
 */
package com.lorravex.greencredit.module.course;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.base.Error;
import com.melmemex.common.widget.PageLoadingView;
import com.melmemex.common.widget.ptr.PullToRefreshRecyclerView;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.base.ActivityManager;
import com.lorravex.greencredit.httptranslator.CourseTranslator;
import com.lorravex.greencredit.model.BannerModel;
import com.lorravex.greencredit.model.CourseModel;
import com.lorravex.greencredit.model.DataModel;
import com.lorravex.greencredit.module.course.adapter.CourseDetailAdapter;
import com.lorravex.greencredit.network.Http;
import com.lorravex.greencredit.network.course.CourseApi;
import com.lorravex.greencredit.view.CommonHeaderView;
import com.lorravex.greencredit.view.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程快照
 */
public class CourseSnapshotActivity extends BaseActivity implements View.OnClickListener {
    private CommonHeaderView commonHeader;
    private LinearLayout view1, view2, view3;
    private TextView text1, text2, text3;
    private View line1, line2, line3;
    private PageLoadingView pageView;
    private PullToRefreshRecyclerView recyclerView;
    private CourseDetailAdapter adapter;
    /**
     * Row types for CourseDetailAdapter; since rows are added in this order, each value also
     * equals its row position, which the tab offsets 0, 3 and 4 rely on.
     */
    private final int BANNER_TYPE = 0;
    private final int COURSE_BASE_INFO_TYPE = 1;
    private final int COURSE_INFO_TYPE = 2;
    private final int COURSE_LIST_TYPE = 3;
    private final int COURSE_SERVICE_TYPE = 4;
    private boolean isRefresh;
    private String snapshot;
    /**
     * Copied onto the fetched model before the rows are built, so the rows receive it with the
     * course data.
     */
    private String platform; //交易平台

    private List<DataModel> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getManager().addActivity(this);
        setContentView(R.layout.activity_snapshot_course);
        commonHeader = findViewById(R.id.common_header);
        RelativeLayout content = findViewById(R.id.content);
        view1 = findViewById(R.id.view1);
        text1 = findViewById(R.id.text1);
        line1 = findViewById(R.id.line1);
        view2 = findViewById(R.id.view2);
        text2 = findViewById(R.id.text2);
        line2 = findViewById(R.id.line2);
        view3 = findViewById(R.id.view3);
        text3 = findViewById(R.id.text3);
        line3 = findViewById(R.id.line3);
        pageView = findViewById(R.id.page_view);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        adapter = new CourseDetailAdapter(this);
        recyclerView.setAdapter(adapter);
        pageView.setContentView(content);
        pageView.setEmptyView(new EmptyView(this));
        pageView.showLoading();

        //获取传值 快照
        snapshot = getIntent().getStringExtra("snapshot");
        // May be null when the caller omits the extra; it is passed on unchanged.
        platform = getIntent().getStringExtra("transactionPlatform");
        initHeader();
        setListener();
        loadData();
    }

    private void initHeader() {
        commonHeader.setTitle("课程快照");
    }

    private void setListener() {
        view1.setOnClickListener(this);
        view2.setOnClickListener(this);
        view3.setOnClickListener(this);

        // With pull-to-refresh off, the scroll listener below is the only list interaction this
        // activity handles.
        recyclerView.setPtrEnabled(false);
        recyclerView.getRefreshableView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager mLayoutManager = recyclerView.getLayoutManager();
                // Reacting only when scrolling stops keeps the tab highlight from jumping during a
                // fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        mLayoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) mLayoutManager;
                    // Example: first visible row 2 highlights tab one, 3 tab two, 4 tab three; an
                    // empty list yields RecyclerView.NO_POSITION (-1), which also falls into the
                    // first branch.
                    int position = linearManager.findFirstVisibleItemPosition();
                    if (position < 3) {
                        changeViewStatus(true, text1, line1);
                    } else if (position == 3) {
                        changeViewStatus(true, text2, line2);
                    } else {
                        changeViewStatus(true, text3, line3);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.view1) {
            changeViewStatus(true, text1, line1);
            // Targets 0, 3 and 4 are the first rows of each tab's section, matching the row order
            // built in loadData.
            smoothMoveToPosition(recyclerView.getRefreshableView(), 0);

        } else if (id == R.id.view2) {
            changeViewStatus(true, text2, line2);
            smoothMoveToPosition(recyclerView.getRefreshableView(), 3);

        } else if (id == R.id.view3) {
            changeViewStatus(true, text3, line3);
            smoothMoveToPosition(recyclerView.getRefreshableView(), 4);

        }
    }

    /**
     * RecyclerView 移动到当前位置
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int n) {

        // Uses the layout positions of the first and last attached children as the visible window.
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        // A target above or below the window is reached with smoothScrollToPosition; one inside it
        // is scrolled by its child's top offset so that it lands at the top edge.
        if (n < firstItem) {
            mRecyclerView.smoothScrollToPosition(n);
        } else if (n <= lastItem) {
            // Example: window rows 1 to 4 and target 3 give child index 2, and the list scrolls by
            // that child's top.
            int childIndex = n - firstItem;
            // Checks the computed index against the attached child count before reading the child.
            if (childIndex >= 0 && childIndex < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(childIndex).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            mRecyclerView.smoothScrollToPosition(n);
        }
    }

    private void loadData() {
        if (isRefresh) {
            return;
        }
        isRefresh = true;

        Map<String, String> params = new HashMap<>();
        // The value may be null if the "snapshot" extra was not supplied.
        params.put("snapshot", snapshot);

        CourseApi.courseSnapshot(params, new CourseTranslator() {
            @Override
            public void onRequestSuccess(CourseModel courseModel) {
                super.onRequestSuccess(courseModel);
                // A null model leaves dataList and the adapter showing whatever they held before.
                if (courseModel != null) {
                    dataList.clear();
                    //设置banner
                    List<BannerModel> bannerModels = new ArrayList<>();
                    BannerModel bannerModel = new BannerModel();
                    // The banner image is the Http.getOSSUrl() prefix joined directly to the
                    // course's home image path.
                    bannerModel.setImage(Http.getOSSUrl() + courseModel.getHomeImage());
                    bannerModels.add(bannerModel);

                    courseModel.setTransactionPlatform(platform);
                    //设置dataList
                    dataList.add(new DataModel(BANNER_TYPE).setList(bannerModels));
                    dataList.add(new DataModel(COURSE_BASE_INFO_TYPE, courseModel));
                    dataList.add(new DataModel(COURSE_INFO_TYPE, courseModel));
                    dataList.add(new DataModel(COURSE_LIST_TYPE, courseModel));
                    dataList.add(new DataModel(COURSE_SERVICE_TYPE, courseModel));
                    // The five rows always go in the same order, so positions 0 to 4 stay tied to
                    // the tab offsets.
                    adapter.setData(dataList);
                }
                recyclerView.onRefreshComplete();
            }

            @Override
            public void onRequestFinish() {
                // Content is shown whatever the payload, followed by the shared cleanup and then
                // the superclass handling.
                pageView.showContent(true);
                requestFinish();
                super.onRequestFinish();
            }

            @Override
            public void onRequestFailure(Error error) {
                super.onRequestFailure(error);
                dataList.clear();
                // Clearing the list makes isEmpty true, so a failed request always ends on the
                // empty view.
                pageView.showEmpty(dataList.isEmpty());
            }

            @Override
            public void onNetworkFailure(Exception e) {
                super.onNetworkFailure(e);
            }
        });
    }

    private void requestFinish() {
        // Dismisses the BaseActivity progress loading, clears the in-flight guard, and ends both
        // refresh indicators.
        dismissProgressLoading();
        isRefresh = false;
        recyclerView.onRefreshComplete();
        recyclerView.refreshComplete();
    }

    /**
     * Resets all three tabs before styling the given one, so at most one tab is highlighted;
     * passing false leaves none highlighted.
     */
    public void changeViewStatus(boolean isSelect, TextView text, View line) {
        changeAllView();
        changeView(isSelect, text, line);
    }

    private void changeAllView() {
        changeView(false, text1, line1);
        changeView(false, text2, line2);
        changeView(false, text3, line3);
    }

    /**
     * Selected tabs use app_color and show their underline; unselected ones use text_color_ and
     * hide it with GONE.
     */
    private void changeView(boolean isSelect, TextView text, View line) {
        if (isSelect) {
            text.setTextColor(getResources().getColor(R.color.app_color));
            line.setVisibility(View.VISIBLE);
        } else {
            text.setTextColor(getResources().getColor(R.color.text_color_));
            line.setVisibility(View.GONE);
        }
    }
}
