/*
 * Shows one course's details as a five-row list built from a single detail request, with a fixed
 * price bar and a buy button that opens the purchase screen for the same id. The course id comes
 * from the "courseId" extra, or failing that from the same query parameter of the intent's data
 * URI. Three tab views link to list positions 0, 3 and 4. Tapping a tab highlights it and scrolls
 * to its row. When scrolling stops, the highlighted tab follows the first visible row. Both
 * behaviours depend on the row order fixed in loadData.
 */
package com.lorravex.greencredit.module.course;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.widget.PageLoadingView;
import com.melmemex.common.widget.ptr.PullToRefreshBase;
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
import com.lorravex.greencredit.utils.NavigationUtils;
import com.lorravex.greencredit.view.CommonHeaderView;
import com.lorravex.greencredit.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情
 */
public class CourseDetailActivity extends BaseActivity implements View.OnClickListener {

    private CommonHeaderView commonHeader;
    private PageLoadingView pageView;
    private PullToRefreshRecyclerView recyclerView;

    private TextView price;
    private TextView buy;
    private LinearLayout view1;
    private TextView text1;
    private View line1;
    private LinearLayout view2;
    private TextView text2;
    private View line2;
    private LinearLayout view3;
    private TextView text3;
    private View line3;

    /**
     * Row view types passed to CourseDetailAdapter. loadData adds them in this order, so each
     * type's value also equals its list position.
     */
    private final int BANNER_TYPE = 0;
    private final int COURSE_BASE_INFO_TYPE = 1;
    private final int COURSE_INFO_TYPE = 2;
    private final int COURSE_LIST_TYPE = 3;
    private final int COURSE_SERVICE_TYPE = 4;
    private List<DataModel> dataList = new ArrayList<>();
    private CourseDetailAdapter adapter;

    /**
     * Sent with the detail request and forwarded to the purchase screen by the buy button.
     */
    private String id;
    /**
     * Guards loadData against overlapping detail requests; requestFinish clears it.
     */
    private boolean isRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getManager().addActivity(this);
        setContentView(R.layout.activity_course_detail);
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
        price = findViewById(R.id.price);
        buy = findViewById(R.id.buy);

        pageView.setContentView(content);
        pageView.setEmptyView(new EmptyView(this));
        pageView.showLoading();

        id = getIntent().getStringExtra("courseId");
        // An empty extra means the screen was opened from a link, so getData reads the id from the
        // intent URI. That URI must be present in this case.
        if(TextUtils.isEmpty(id)){
            getData();
        }
        initHeader();
        setListener();
        loadData();
    }

    private void initHeader() {
        commonHeader.setTitle("课程详情");
    }

    private void getData() {
        id = getIntent().getData().getQueryParameter("courseId");
    }

    private void setListener() {
        view1.setOnClickListener(this);
        view2.setOnClickListener(this);
        view3.setOnClickListener(this);
        buy.setOnClickListener(this);
        // Pull-to-refresh is turned off. The listener still clears the guard before reloading, so
        // if refresh is enabled it would always start a new request.
        recyclerView.setPtrEnabled(false);
        recyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                isRefresh = false;
                loadData();
            }
        });

        recyclerView.getRefreshableView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                // Mapping runs only when scrolling stops. A first visible position of 0–2 (banner,
                // base info, info) selects tab 1, position 3 (course list) selects tab 2, and
                // anything later (service) selects tab 3.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (manager instanceof LinearLayoutManager) {
                        int firstVisibleItemPosition = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
                        if(firstVisibleItemPosition < 3) {
                            changeViewStatus(true, text1, line1);
                        } else if(firstVisibleItemPosition == 3) {
                            changeViewStatus(true, text2, line2);
                        } else {
                            changeViewStatus(true, text3, line3);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Each tab sets its highlight first; the scroll then ends idle and the scroll listener
     * recomputes the tab from the row actually on top.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view1:
                changeViewStatus(true, text1, line1);
                smoothMoveToPosition(recyclerView.getRefreshableView(), 0);
                break;
            case R.id.view2:
                changeViewStatus(true, text2, line2);
                smoothMoveToPosition(recyclerView.getRefreshableView(), 3);
                break;
            case R.id.view3:
                changeViewStatus(true, text3, line3);
                smoothMoveToPosition(recyclerView.getRefreshableView(), 4);
                break;

            case R.id.buy:
                NavigationUtils.startCourseBuyActivity(CourseDetailActivity.this, id);
                break;
            default:
                break;
        }
    }

    /**
     * Picks a scroll method by where the target sits relative to the attached children. A target
     * above the first visible row or below the last uses smoothScrollToPosition. A visible target
     * is scrolled by its top offset so it lands at the top edge. For example, with rows 1–3 on
     * screen and target 3, movePosition is 2, and the list scrolls by child 2's top. For a target
     * below the screen, smoothScrollToPosition typically stops once the row becomes visible, not
     * necessarily at the top.
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, int position) {


        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));


        if (position < firstItem) {
            // 如果跳转位置firstItem 之前(滑出屏幕的情况)，就smoothScrollToPosition可以直接跳转，
            mRecyclerView.smoothScrollToPosition(position);

        } else if (position <= lastItem) {
            // 跳转位置在firstItem 之间(可见区域)，smoothScrollBy来滑动到指定位置
            int movePosition = position - firstItem;
            // Guards against an index outside the attached children before getChildAt is used.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }


        } else {
            // 如果要跳转的位置在lastItem 之后，则调用smoothScrollToPosition将要跳转的位置滚动到可见区域
            mRecyclerView.smoothScrollToPosition(position);
        }
    }


    /**
     * Each success rebuilds the whole list: one banner row carrying a single image from the OSS
     * base URL plus the home image path, then four rows sharing the same course model.
     */
    private void loadData() {
        if (isRefresh) {
            return;
        }
        isRefresh = true;
        CourseApi.courseDetail(id, new CourseTranslator() {
            @Override
            public void onRequestSuccess(CourseModel model) {
                super.onRequestSuccess(model);

                if (model != null) {
                    dataList.clear();

                    List<BannerModel> data = new ArrayList<>();
                    BannerModel bannerModel = new BannerModel();
                    bannerModel.setImage(Http.getOSSUrl() + model.getHomeImage());
                    data.add(bannerModel);
                    dataList.add(new DataModel(BANNER_TYPE).setList(data));
                    dataList.add(new DataModel(COURSE_BASE_INFO_TYPE, model));
                    dataList.add(new DataModel(COURSE_INFO_TYPE, model));
                    dataList.add(new DataModel(COURSE_LIST_TYPE, model));
                    dataList.add(new DataModel(COURSE_SERVICE_TYPE, model));
                    adapter.setData(dataList);
                    price.setText(model.getAndroidPrice() + "金币");
                }
                recyclerView.onRefreshComplete();
            }

            @Override
            public void onRequestFinish() {
                // Runs in the finish callback, so the loading state gives way to content whether
                // the request succeeded or failed.
                pageView.showContent(true);
                requestFinish();
                super.onRequestFinish();
            }

            @Override
            public void onRequestFailure(com.melmemex.common.base.Error error) {
                super.onRequestFailure(error);
                // Clearing first makes the empty check true, so a failure always shows the empty
                // view.
                dataList.clear();
                pageView.showEmpty(dataList.isEmpty());
            }

            @Override
            public void onNetworkFailure(Exception ex) {
                super.onNetworkFailure(ex);
            }
        });
    }

    /**
     * Resets the guard and stops both refresh indicators the widget exposes.
     */
    private void requestFinish() {
        dismissProgressLoading();
        isRefresh = false;
        recyclerView.onRefreshComplete();
        recyclerView.refreshComplete();
    }

    /**
     * Resets all three tabs before styling the chosen one, so at most one tab is highlighted.
     * Passing false leaves none highlighted.
     */
    public void changeViewStatus(boolean isClick, TextView text, View line){
        changeAllView();
        changeView(isClick, text, line);
    }

    private void changeAllView(){
        changeView(false, text1, line1);
        changeView(false, text2, line2);
        changeView(false, text3, line3);
    }

    /**
     * Highlighting combines the app colour with a visible underline; otherwise the text uses the
     * normal colour and the line is removed from layout.
     */
    private void changeView(boolean isClick, TextView text, View line){
        if (isClick) {
            text.setTextColor(getResources().getColor(R.color.app_color));
            line.setVisibility(View.VISIBLE);
        } else {
            text.setTextColor(getResources().getColor(R.color.text_color_));
            line.setVisibility(View.GONE);
        }
    }
}
