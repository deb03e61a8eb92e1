/*
 * Shows a paged, sortable course list with an optional institution filter chosen from a side
 * drawer. onCreate builds the views, derives the initial sort from the intent's type extra,
 * registers listeners, then requests the first course page and the institution list. Every action
 * that changes sort or filter, and pull-to-refresh, resets pageNum, isHasMore and isRefresh before
 * calling loadData, which sends pageNum, organization and sort. isRefresh keeps a second load from
 * starting while one is pending, requestSeq lets a reset start a fresh request whose predecessor's
 * replies are then dropped, and requestFinish clears the guard.
 */
package com.lorravex.greencredit.module.course;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.widget.OnLoadMoreListener;
import com.melmemex.common.widget.PageLoadingView;
import com.melmemex.common.widget.ptr.PullToRefreshBase;
import com.melmemex.common.widget.ptr.PullToRefreshRecyclerView;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.base.ActivityManager;
import com.lorravex.greencredit.httptranslator.CourseListTranslator;
import com.lorravex.greencredit.httptranslator.OrganizationTranslator;
import com.lorravex.greencredit.model.DataModel;
import com.lorravex.greencredit.model.OrganizationModel;
import com.lorravex.greencredit.module.course.adapter.CourseAdapter;
import com.lorravex.greencredit.module.course.adapter.InstitutionAdapter;
import com.lorravex.greencredit.module.course.view.CourseTitleView;
import com.lorravex.greencredit.network.course.CourseApi;
import com.lorravex.greencredit.network.organization.OrganizationApi;
import com.lorravex.greencredit.utils.RequestMap;
import com.lorravex.greencredit.view.CommonHeaderView;
import com.lorravex.greencredit.view.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllCourseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Next page to request, starting at 1; it advances only after a non-empty page arrives.
     */
    private int pageNum = 1;
    /**
     * Cleared when a page comes back empty or a request fails, which stops load-more until a reset
     * sets it again.
     */
    private boolean isHasMore = true;
    /**
     * True while a course request is pending; loadData returns early while it is set.
     */
    private boolean isRefresh;
    /**
     * Incremented for every course request; replies from an older request are ignored.
     */
    private int requestSeq;

    private CommonHeaderView commonHeader;
    private PageLoadingView pageView;
    private TextView allInstitutions;
    private CourseTitleView titleView;
    private PullToRefreshRecyclerView recyclerView;
    private CourseAdapter adapter;
    private DrawerLayout drawerLayout;
    private RelativeLayout closeDrawer;
    private RecyclerView institutionList;
    private InstitutionAdapter institutionAdapter;

    private List<DataModel> dataList = new ArrayList<>();
    private List<OrganizationModel> organizationList = new ArrayList<>();
    /**
     * Sort key sent with each request; the minus-prefixed and plain forms are distinct keys, as
     * the price toggle below shows.
     */
    private String sort = "-purchaseVolume";
    private String id;
    /**
     * Selected institution id: null until one is picked, the empty string once the filter is
     * cleared, and passed as-is to the request params.
     */
    private String organization;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getManager().addActivity(this);
        setContentView(R.layout.activity_all_course);

        commonHeader = findViewById(R.id.common_header);
        LinearLayout layout = findViewById(R.id.contents);
        pageView = findViewById(R.id.page_view);
        allInstitutions = findViewById(R.id.all_institutions);
        titleView = findViewById(R.id.title_view);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(AllCourseActivity.this));
        adapter = new CourseAdapter(this);
        recyclerView.setAdapter(adapter);
        drawerLayout = findViewById(R.id.drawer_layout);
        closeDrawer = findViewById(R.id.close_drawer);
        institutionList = findViewById(R.id.institution_list);
        institutionList.setLayoutManager(new LinearLayoutManager(this));
        institutionAdapter = new InstitutionAdapter(this);
        institutionList.setAdapter(institutionAdapter);
        drawerLayout.setScrimColor(getResources().getColor(R.color.transparent60));
        drawerLayout.setDrawerShadow(R.drawable.swipe_back_shadow_left, Gravity.LEFT);
        pageView.setContentView(layout);
        pageView.setEmptyView(new EmptyView(this));
        pageView.showLoading();

        // Read before initView, which maps it to a sort key and a highlighted tab.
        type = getIntent().getStringExtra("type");
        initHeader();
        initView();
        setListener();
        loadData();
        // The course and institution requests are independent; the drawer list fills whenever its
        // own reply arrives.
        loadOrganizations();
    }

    private void initHeader() {
        commonHeader.setTitle("全部课程");
    }

    private void initView() {
        // Each known type maps to a sort key and a tab index from 1 to 4, the same indexes the
        // title click handler uses; an unknown or missing type falls back to tab 1 with
        // -purchaseVolume.
        if ("purchaseVolume".equals(type)) {
            sort = "-purchaseVolume";
            titleView.changeViewStatus(1);
        } else if ("studyTime".equals(type)) {
            sort = "studyTime";
            titleView.changeViewStatus(2);
        } else if ("androidPrice".equals(type)) {
            sort = "androidPrice";
            titleView.changeViewStatus(3);
        } else if ("updateTime".equals(type)) {
            sort = "-updateTime";
            titleView.changeViewStatus(4);
        }else {
            //默认展示热销展示
            sort = "-purchaseVolume";
            titleView.changeViewStatus(1);
        }
        titleView.setData("热销", "时长", "价格", "最新");
    }

    private void setListener() {
        allInstitutions.setOnClickListener(this);
        closeDrawer.setOnClickListener(this);

        titleView.setOnTitleClickListener(new CourseTitleView.OnTitleClickListener() {
            @Override
            public void onClick(int position, boolean isUp) {
                if (position == 1) {
                    //热销
                    sort = "-purchaseVolume";
                } else if (position == 2) {
                    //时长
                    sort = "studyTime";
                } else if (position == 3) {
                    //价格
                    if (isUp && sort.equals("androidPrice")) {
                        sort = "-androidPrice";
                    } else {
                        sort = "androidPrice";
                    }
                } else if (position == 4) {
                    //最新
                    sort = "-updateTime";
                }
                // Clearing isRefresh lets loadData start even while an older request is pending;
                // that older reply is then discarded because requestSeq has moved on.
                pageNum = 1;
                isHasMore = true;
                isRefresh = false;
                loadData();
            }
        });

        recyclerView.setPtrEnabled(true);
        recyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                pageNum = 1;
                isHasMore = true;
                isRefresh = false;
                loadData();
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With no more pages, load-more does nothing; a request already in flight is also
                // skipped by loadData's own guard.
                if (isHasMore) {
                    loadData();
                }
            }
        });

        institutionAdapter.setOnItemClickListener(new InstitutionAdapter.onItemClickListener() {
            @Override
            public void onClick(OrganizationModel organizationModel) {
                // Stores the chosen institution id for later requests and restarts paging; the
                // progress dialog shown next is dismissed in requestFinish.
                organization = organizationModel.getId();
                allInstitutions.setText(organizationModel.getName());
                pageNum = 1;
                isHasMore = true;
                isRefresh = false;
                drawerLayout.closeDrawers();
                showProgressLoading();
                loadData();
            }
        });
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.all_institutions) {
            drawerLayout.openDrawer(Gravity.LEFT);
        } else if (viewId == R.id.close_drawer) {
            // Closing the drawer with this button also resets the filter to empty and reloads from
            // page 1.
            organization = "";
            allInstitutions.setText("所有机构");
            pageNum = 1;
            isHasMore = true;
            isRefresh = false;
            drawerLayout.closeDrawers();
            showProgressLoading();
            loadData();
        }
    }

    private void loadData() {
        if (isRefresh) {
            return;
        }
        isRefresh = true;
        // Each reply compares this captured value with the current counter; a mismatch means a
        // newer loadData has superseded it.
        final int seq = ++requestSeq;
        CourseApi.course(RequestMap.getCourseRequestParams(pageNum, organization, sort), new CourseListTranslator() {
            @Override
            public void onRequestSuccess(List<DataModel> dataModels) {
                super.onRequestSuccess(dataModels);
                if (seq != requestSeq) {
                    return;
                }
                // A non-empty page is appended and passed to the adapter with the page number it
                // was requested for, then pageNum advances; for example the first reply is set
                // with pageNum 1 and the next load asks for page 2.
                if (dataModels != null && dataModels.size() > 0) {
                    dataList.addAll(dataModels);
                    adapter.setData(pageNum, dataModels);
                    pageNum++;
                } else {
                    // An empty first page clears the adapter so rows from an earlier sort or
                    // filter disappear; an empty later page only stops further paging.
                    if (pageNum == 1) {
                        adapter.setData(new ArrayList<DataModel>());
                    }
                    isHasMore = false;
                }
                recyclerView.onRefreshComplete();
            }

            @Override
            public void onRequestFinish() {
                // Hides the loading views and releases the isRefresh guard once the latest
                // request ends.
                if (seq == requestSeq) {
                    pageView.showContent(true);
                    requestFinish();
                }
                super.onRequestFinish();
            }

            @Override
            public void onRequestFailure(com.melmemex.common.base.Error error) {
                super.onRequestFailure(error);
                if (seq != requestSeq) {
                    return;
                }
                // A failed first page clears the list and shows the empty view, while a failed
                // later page keeps the rows already shown; either way paging stops until a reset.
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
     * Called only from the latest request's finish callback; it dismisses the progress dialog,
     * releases the load guard and calls both completion methods on the list.
     */
    private void requestFinish() {
        dismissProgressLoading();
        isRefresh = false;
        recyclerView.onRefreshComplete();
        recyclerView.refreshComplete();
    }

    private void loadOrganizations() {
        Map<String, String> params = new HashMap<>();
        // Fixed category value sent with every institution request.
        params.put("category", "2");
        OrganizationApi.organizations(params, new OrganizationTranslator() {
            @Override
            public void onRequestSuccess(List<OrganizationModel> data) {
                super.onRequestSuccess(data);
                // The list is replaced by the reply rather than merged with earlier data.
                organizationList = data;
                institutionAdapter.setData(data);
            }

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
            }
        });
    }
}
