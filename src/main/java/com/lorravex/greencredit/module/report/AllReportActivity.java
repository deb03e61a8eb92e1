/*
 * Lists report services page by page in a pull-to-refresh list. The list is filtered by an
 * institution picked from a side drawer and by an applicability option from a popup, and ordered
 * by the sort key chosen in the title tabs. Every filter or sort change goes through refreshData,
 * which resets paging and calls loadData. loadData tags each request with requestSeq, so only the
 * newest response touches dataList and the adapter. A draggable panel switches on a comparison
 * mode in which rows are wrapped with REPORT_SELECT_TYPE and can be ticked; ticked reports then
 * open in a multi-report or single-report preview.
 */
package com.lorravex.greencredit.module.report;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.utils.UIUtils;
import com.melmemex.common.widget.OnLoadMoreListener;
import com.melmemex.common.widget.PageLoadingView;
import com.melmemex.common.widget.ptr.PullToRefreshBase;
import com.melmemex.common.widget.ptr.PullToRefreshRecyclerView;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.base.ActivityManager;
import com.lorravex.greencredit.httptranslator.OrganizationTranslator;
import com.lorravex.greencredit.httptranslator.ReportIndexTranslator;
import com.lorravex.greencredit.model.DataModel;
import com.lorravex.greencredit.model.OrganizationModel;
import com.lorravex.greencredit.model.ReportModel;
import com.lorravex.greencredit.model.SelectModel;
import com.lorravex.greencredit.module.course.adapter.InstitutionAdapter;
import com.lorravex.greencredit.module.fix.view.SelectPopupWindow;
import com.lorravex.greencredit.module.report.adapter.ReportAdapter;
import com.lorravex.greencredit.module.report.view.ReportTitleView;
import com.lorravex.greencredit.module.train.view.DragLayout;
import com.lorravex.greencredit.network.organization.OrganizationApi;
import com.lorravex.greencredit.network.report.ReportApi;
import com.lorravex.greencredit.utils.NavigationUtils;
import com.lorravex.greencredit.utils.RequestMap;
import com.lorravex.greencredit.view.CommonHeaderView;
import com.lorravex.greencredit.view.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:全部服务
 */

public class AllReportActivity extends BaseActivity implements View.OnClickListener {

    private CommonHeaderView commonHeader;
    private PageLoadingView pageView;
    private TextView allInstitutions;
    private ReportTitleView titleView;
    private DragLayout dragLayout;
    private PullToRefreshRecyclerView recyclerView;
    private DrawerLayout drawerLayout;
    private RelativeLayout closeDrawer;
    private RecyclerView institutionList;

    private ReportAdapter adapter;
    private InstitutionAdapter institutionAdapter;

    /**
     * Row type codes stored in each DataModel. loadData and clearData use 3 while comparison mode
     * is on and 2 otherwise, and getSelectDataList accepts both.
     */
    public final int REPORT_SELECT_TYPE = 3;
    public int REPORT_TYPE = 2;
    /**
     * Next page to request, starting at 1. It advances only after a page arrives with at least one
     * item, and a response while it is 1 replaces the list instead of appending to it.
     */
    private int pageNum = 1;
    private boolean isHasMore = true;
    /**
     * True while a list request is in flight, so loadData ignores further calls. requestFinish
     * clears it for the latest request, and refreshData clears it up front so a refresh can start
     * while an older request is still pending.
     */
    private boolean isRefresh;
    /**
     * Counts list requests; only the response of the latest one is applied.
     */
    private int requestSeq;
    /**
     * Comparison mode flag; new rows, and rows rebuilt by clearData, take REPORT_SELECT_TYPE while
     * it is true.
     */
    private boolean isOpenSelected;
    private List<DataModel> dataList = new ArrayList<>();
    private List<OrganizationModel> organizationList = new ArrayList<>();
    /**
     * Institution id sent with list requests. It is null until an institution is picked, and it is
     * reset to an empty string when the drawer's close control is used.
     */
    private String organization;
    private List<SelectModel> selectList;
    /**
     * Sort key sent with list requests. The price tab alternates between androidPrice and
     * -androidPrice, while the other tabs set fixed minus-prefixed keys.
     */
    private String sort = "-purchaseVolume";
    private String type;
    private String enterpriseId;
    private String enterpriseName;
    private String repairId;
    private SelectPopupWindow selectPopupWindow;
    /**
     * Applicability filter id from the popup: an empty string for the all option, "2" for the
     * applicable option, and null before any choice.
     */
    private String isApplicableEnterprise;
    private TextView dragViewText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getManager().addActivity(this);
        setContentView(R.layout.activity_all_report);
        commonHeader = findViewById(R.id.common_header);
        LinearLayout content = findViewById(R.id.contents);
        pageView = findViewById(R.id.page_view);
        allInstitutions = findViewById(R.id.all_institutions);
        titleView = findViewById(R.id.title_view);
        dragLayout = findViewById(R.id.drag_layout);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        adapter = new ReportAdapter(this);
        recyclerView.setAdapter(adapter);
        drawerLayout = findViewById(R.id.drawer_layout);
        closeDrawer = findViewById(R.id.close_drawer);
        institutionList = findViewById(R.id.institution_list);
        institutionList.setLayoutManager(new LinearLayoutManager(this));
        institutionAdapter = new InstitutionAdapter(this);
        institutionList.setAdapter(institutionAdapter);
        drawerLayout.setScrimColor(getResources().getColor(R.color.transparent60));
        drawerLayout.setDrawerShadow(R.drawable.swipe_back_shadow_left, Gravity.LEFT);
        pageView.setContentView(content);
        pageView.setEmptyView(new EmptyView(this));
        // The loading view stays up until the first list request finishes and calls showContent.
        pageView.showLoading();
        // type only chooses the initial tab and sort in initView. enterpriseId is also sent with
        // list requests, while the name and repair id are only passed on to the preview screens.
        type = getIntent().getStringExtra("type");
        enterpriseId = getIntent().getStringExtra("enterpriseId");
        enterpriseName = getIntent().getStringExtra("enterpriseName");
        repairId = getIntent().getStringExtra("repairId");
        initHeader();
        initSelectPopupWindow();
        initView();
        setListener();
        // The report list and the institution list load independently, and neither waits for the
        // other.
        loadData();
        loadOrganizations();
    }

    private void initHeader() {
        commonHeader.setTitle("全部服务");
    }

    private void initView() {
        // Maps the type extra to a tab and a sort key; for example, "androidPrice" selects tab 3
        // and sort androidPrice. "all" highlights tab 1 but keeps the default -purchaseVolume, and
        // a null or unknown type falls back to the sales tab.
        if ("all".equals(type)) {
            titleView.changeViewStatus(1);
        } else if ("purchaseVolume".equals(type)) {
            sort = "-purchaseVolume";
            titleView.changeViewStatus(2);
        } else if ("androidPrice".equals(type)) {
            sort = "androidPrice";
            titleView.changeViewStatus(3);
        } else if ("updateTime".equals(type)) {
            sort = "-updateTime";
            titleView.changeViewStatus(4);
        } else {
            sort = "-purchaseVolume";
            titleView.changeViewStatus(2);
        }
        titleView.showMoreView(View.GONE);
        titleView.setData("全部", "销量", "价格", "最新");
        initDragView();
    }

    private void initDragView() {
        // The panel is inflated without a parent and handed to dragLayout at the end of this
        // method. Its text view is kept in a field so that row taps can update the label.
        View dragView = LayoutInflater.from(this).inflate(R.layout.report_selected_status_on_or_off, null);
        TextView openStatus = dragView.findViewById(R.id.open_status);
        ImageView offView = dragView.findViewById(R.id.off_view);
        RelativeLayout onView = dragView.findViewById(R.id.on_view);
        ImageView closeView = dragView.findViewById(R.id.close);
        LinearLayout textLayout = dragView.findViewById(R.id.text_view);
        dragViewText = dragView.findViewById(R.id.text);
        openStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the panel is closed, this always turns comparison mode off; while it is
                // open, it toggles the mode. Either way, clearData unticks every row and rebuilds
                // it with the type for the new mode.
                if (dragLayout.getIsClosed()) {
                    openStatus.setText("off");
                    isOpenSelected = false;
                } else {
                    if (isOpenSelected) {
                        openStatus.setText("off");
                        isOpenSelected = false;
                    } else {
                        isOpenSelected = true;
                        openStatus.setText("on");
                    }
                }
                clearData();
            }
        });

        offView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only acts while the panel is closed. It turns comparison mode on, swaps the
                // closed view for the open one, and slides the panel by -59dp, the reverse of the
                // +59dp used when closing.
                if (dragLayout.getIsClosed()) {
                    openStatus.setText("on");
                    isOpenSelected = true;
                    offView.setVisibility(View.GONE);
                    onView.setVisibility(View.VISIBLE);
                    dragLayout.anim(dragView, -UIUtils.dp2px(59), 0, 0, 0);
                    clearData();
                    adapter.notifyDataSetChanged();
                }
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing leaves comparison mode, restores the closed view, slides the panel back
                // by 59dp and unticks all rows.
                openStatus.setText("off");
                isOpenSelected = false;
                offView.setVisibility(View.VISIBLE);
                onView.setVisibility(View.GONE);
                dragLayout.anim(dragView, UIUtils.dp2px(59), 0, 0, 0);
                dragViewText.setText("对比预览模式");
                clearData();
            }
        });

        textLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With two or more ticked reports, the whole list goes to the multi preview as
                // JSON; with exactly one, the single preview opens with that report; with none,
                // the tap does nothing. After a preview starts, the panel closes the same way the
                // close button closes it.
                List<ReportModel> list = getSelectDataList();
                if (list != null && list.size() > 0) {
                    if (list.size() > 1) {
                        NavigationUtils.startReportPreviewActivity(AllReportActivity.this,
                                new Gson().toJson(list), enterpriseId, repairId);
                    } else {
                        ReportModel model = list.get(0);
                        NavigationUtils.startReportSinglePreviewActivity(AllReportActivity.this, model, enterpriseId, enterpriseName, repairId);
                    }
                    openStatus.setText("off");
                    isOpenSelected = false;
                    offView.setVisibility(View.VISIBLE);
                    onView.setVisibility(View.GONE);
                    dragLayout.anim(dragView, UIUtils.dp2px(59), 0, 0, 0);
                    clearData();
                }
            }
        });
        // The second argument is the screen height minus 307dp in total (207dp plus 100dp).
        dragLayout.setDragView(dragView, UIUtils.getScreenHeight() - UIUtils.dp2px(207) - UIUtils.dp2px(100));
    }

    private void initSelectPopupWindow() {
        selectList = new ArrayList<>();
        // The option id becomes isApplicableEnterprise: an empty id for all, and "2" for the
        // applicable option.
        selectList.add(new SelectModel("", "全部", "全部"));
        selectList.add(new SelectModel("2", "适用该企业", "适用"));
        selectPopupWindow = new SelectPopupWindow(this);
        selectPopupWindow.setOnSelected(new SelectPopupWindow.OnSelected() {
            @Override
            public void onSelected(SelectModel model) {
                // Picking an option stores its id, shows its description on the first tab and
                // reloads from page 1.
                isApplicableEnterprise = model.getId();
                titleView.setView1Text(model.getDes());
                selectPopupWindow.dismiss();
                refreshData();
            }
        });
        selectPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the downward arrow on tab 1 whenever the popup closes, whether or not
                // an option was picked.
                titleView.setText1Image(R.mipmap.solid_arrow_app_color_bottom);
            }
        });
        selectPopupWindow.setData(selectList);
    }

    private void setListener() {
        allInstitutions.setOnClickListener(this);
        closeDrawer.setOnClickListener(this);
        titleView.showText1ImageArrowBottom(View.VISIBLE);
        titleView.setOnTitleClickListener(new ReportTitleView.OnTitleClickListener() {
            @Override
            public void onClick(int position, boolean isReclick) {
                // Tab 1 opens the applicability popup instead of sorting, while tabs 2 to 4 set
                // the sort key and reload from page 1.
                if (position == 1) {
                    selectPopupWindow.showPopupWindow(titleView);
                } else if (position == 2) {
                    sort = "-purchaseVolume";
                    refreshData();
                } else if (position == 3) {
                    // Tapping the price tab again while it already sorts by androidPrice flips the
                    // key to -androidPrice. Any other tap, including a repeat tap while the key is
                    // -androidPrice, sets androidPrice, so repeated taps alternate.
                    if (isReclick && sort.equals("androidPrice")) {
                        sort = "-androidPrice";
                    } else {
                        sort = "androidPrice";
                    }
                    refreshData();
                } else if (position == 4) {
                    sort = "-updateTime";
                    refreshData();
                }
            }

            @Override
            public void onMore() {

            }
        });

        recyclerView.setPtrEnabled(true);
        recyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                refreshData();
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more only pages forward while isHasMore is true, and loadData's own
                // isRefresh guard drops the call if a request is already running.
                if (isHasMore) {
                    loadData();
                }
            }
        });

        institutionAdapter.setOnItemClickListener(new InstitutionAdapter.onItemClickListener() {
            @Override
            public void onClick(OrganizationModel model) {
                // Choosing an institution filters by its id, shows a progress dialog that
                // requestFinish later dismisses, and reloads from page 1.
                organization = model.getId();
                allInstitutions.setText(model.getName());
                drawerLayout.closeDrawers();
                showProgressLoading();
                refreshData();
            }
        });

        adapter.setOnClickTitleListener(new ReportAdapter.OnClickTitleListener() {

            @Override
            public void onSelectItemClick(int position) {
                DataModel model = dataList.get(position);
                ReportModel data = ((ReportModel) model.getData());
                // Only reports marked "2" for the enterprise can be ticked for comparison; tapping
                // any other report opens its single preview at once. The tick flips on the
                // ReportModel held in dataList, so getSelectDataList sees it directly.
                if ("2".equals(data.getIsApplicableEnterprise())) {
                    data.setSelected(!data.isSelected());
                    dataList.set(position, model);
                    adapter.notifyItemChanged(position);
                    List<ReportModel> list = getSelectDataList();
                    if (list != null && list.size() > 0) {
                        dragViewText.setText("对比预览模式");
                    } else {
                        dragViewText.setText("对比预览模式");
                    }
                } else {
                    NavigationUtils.startReportSinglePreviewActivity(AllReportActivity.this, data, enterpriseId, enterpriseName, repairId);
                }
            }

            @Override
            public void onItemClick(int position) {
                ReportModel data = ((ReportModel) dataList.get(position).getData());
                NavigationUtils.startReportSinglePreviewActivity(AllReportActivity.this, data, enterpriseId, enterpriseName, repairId);
            }

            @Override
            public void onClick(int position, boolean isSelected) {

            }

            @Override
            public void onMore() {

            }
        });
    }

    private void refreshData() {
        // Resets paging and releases isRefresh so the load below always starts, even over a
        // pending request. The older response is then discarded by the requestSeq check.
        pageNum = 1;
        isHasMore = true;
        isRefresh = false;
        loadData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.all_institutions:
                drawerLayout.openDrawer(Gravity.LEFT);
                break;
            case R.id.close_drawer:
                // Clearing the institution filter repeats the resets of refreshData inline and
                // also shows the progress dialog.
                organization = "";
                allInstitutions.setText("所有机构");
                pageNum = 1;
                isHasMore = true;
                isRefresh = false;
                drawerLayout.closeDrawers();
                showProgressLoading();
                loadData();
                break;
            default:
                break;
        }
    }

    private void loadData() {
        // Drops the call while another request is in flight, for example a second load-more during
        // scrolling.
        if (isRefresh) {
            return;
        }
        isRefresh = true;
        // Each call takes a new sequence number. Callbacks compare it with requestSeq, so a slower
        // earlier request, such as one for the previous sort, cannot overwrite the current list.
        final int seq = ++requestSeq;
        ReportApi.services(RequestMap.getReportRequestParams(pageNum, organization, sort, isApplicableEnterprise, enterpriseId), new ReportIndexTranslator() {
            @Override
            public void onRequestSuccess(List<ReportModel> models) {
                super.onRequestSuccess(models);
                if (seq != requestSeq) {
                    return;
                }
                // A first-page response replaces the list. The adapter is reset at once, so an
                // empty first page shows no leftover rows.
                if (pageNum == 1) {
                    dataList.clear();
                    adapter.setData(dataList);
                }
                if (models != null && models.size() > 0) {
                    for (int i = 0; i < models.size(); i++) {
                        // Rows arriving while comparison mode is on are created as selectable.
                        if (isOpenSelected) {
                            dataList.add(new DataModel(REPORT_SELECT_TYPE, models.get(i)));
                        } else {
                            dataList.add(new DataModel(REPORT_TYPE, models.get(i)));
                        }
                    }
                    adapter.setData(dataList);
                    // The page counter moves on only when items arrived, so after an empty page
                    // the next request asks for the same page number.
                    pageNum++;
                }
                recyclerView.onRefreshComplete();
                recyclerView.refreshComplete();
            }

            @Override
            public void onRequestFinish() {
                // Runs before success or failure, so the loading view and progress dialog always
                // close and isRefresh is released; a stale request leaves this to the latest one.
                if (seq != requestSeq) {
                    super.onRequestFinish();
                    return;
                }
                pageView.showContent();
                requestFinish();
                super.onRequestFinish();
            }

            @Override
            public void onRequestFailure(com.melmemex.common.base.Error error) {
                super.onRequestFailure(error);
                if (seq != requestSeq) {
                    return;
                }
                // A failure of the latest request empties the whole list, whatever page was asked
                // for, and shows the empty view.
                dataList.clear();
                adapter.setData(dataList);
                pageView.showEmpty(dataList.isEmpty());
            }

            @Override
            public void onNetworkFailure(Exception exception) {
                super.onNetworkFailure(exception);
            }
        });
    }

    private void requestFinish() {
        // Dismisses any progress dialog from an institution change and releases isRefresh so that
        // the next load can start.
        dismissProgressLoading();
        isRefresh = false;
        recyclerView.onRefreshComplete();
        recyclerView.refreshComplete();
    }

    private void loadOrganizations() {
        Map<String, String> params = new HashMap<>();
        // The institution list is requested once, on creation, with category "1".
        params.put("category", "1");
        OrganizationApi.organizations(params, new OrganizationTranslator() {
            @Override
            public void onRequestSuccess(List<OrganizationModel> models) {
                super.onRequestSuccess(models);
                // The response replaces both the field list and the drawer adapter's data.
                organizationList = models;
                institutionAdapter.setData(models);
            }

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
            }
        });
    }

    private void clearData() {
        // Unticks every report row and rewraps it in a new DataModel whose type matches the
        // current mode, so toggling comparison mode changes the type of every row already loaded.
        // Rows of other types are left alone.
        for (int i = 0; i < dataList.size(); i++) {
            int number = dataList.get(i).getType();
            if ((number == REPORT_TYPE || number == REPORT_SELECT_TYPE) && isOpenSelected) {
                ReportModel borrowModel = (ReportModel) dataList.get(i).getData();
                borrowModel.setSelected(false);
                dataList.set(i, new DataModel(REPORT_SELECT_TYPE, borrowModel));
            } else if ((number == REPORT_TYPE || number == REPORT_SELECT_TYPE) && !isOpenSelected) {
                ReportModel borrowModel = (ReportModel) dataList.get(i).getData();
                borrowModel.setSelected(false);
                dataList.set(i, new DataModel(REPORT_TYPE, borrowModel));
            }
        }
        adapter.setData(dataList);
        adapter.notifyDataSetChanged();
    }

    private List<ReportModel> getSelectDataList() {
        // Collects ticked reports in list order. The result is never null and is empty when
        // nothing is ticked.
        List<ReportModel> list = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            int number = dataList.get(i).getType();
            if (number == REPORT_TYPE || number == REPORT_SELECT_TYPE) {
                ReportModel model = (ReportModel) dataList.get(i).getData();
                if (model.isSelected()) {
                    list.add(model);
                }
            }
        }
        return list;
    }
}
