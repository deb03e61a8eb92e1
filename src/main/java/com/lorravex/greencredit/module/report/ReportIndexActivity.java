/*
 * Shows a paged, pull-to-refresh list of reports fetched through ReportApi for the enterprise
 * passed in the intent, with a banner row and a sort title row heading the first page. loadData is
 * the single fetch path: the title row's sort choice, pull-to-refresh and load-more all call it.
 * The shared fields pageNum, sort, isRefresh and requestSeq decide which page is requested and
 * whether a response is still current. A dragged panel toggles selection mode through
 * isOpenSelected, and clearData rebuilds every report row to match that flag. Selected reports are
 * gathered by getSelectDataList and opened in a single or multi-report preview.
 */
package com.lorravex.greencredit.module.report;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.utils.UIUtils;
import com.melmemex.common.widget.OnLoadMoreListener;
import com.melmemex.common.widget.PageLoadingView;
import com.melmemex.common.widget.ptr.PullToRefreshBase;
import com.melmemex.common.widget.ptr.PullToRefreshRecyclerView;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.base.ActivityManager;
import com.lorravex.greencredit.httptranslator.ReportIndexTranslator;
import com.lorravex.greencredit.model.BannerModel;
import com.lorravex.greencredit.model.DataModel;
import com.lorravex.greencredit.model.ReportModel;
import com.lorravex.greencredit.module.report.adapter.ReportAdapter;
import com.lorravex.greencredit.module.report.view.ReportIndexEmptyView;
import com.lorravex.greencredit.module.train.view.DragLayout;
import com.lorravex.greencredit.network.Http;
import com.lorravex.greencredit.network.report.ReportApi;
import com.lorravex.greencredit.utils.NavigationUtils;
import com.lorravex.greencredit.utils.RequestMap;
import com.lorravex.greencredit.utils.SchemeUtils;
import com.lorravex.greencredit.view.CommonHeaderView;

import java.util.ArrayList;
import java.util.List;

// 推荐服务页面
public class ReportIndexActivity extends BaseActivity implements View.OnClickListener {

    private CommonHeaderView commonHeader;
    private PageLoadingView pageView;
    private PullToRefreshRecyclerView recyclerView;
    private DragLayout dragLayout;
    private RelativeLayout tipView;
    private ImageView tipClose;

    private ReportAdapter adapter;
    /**
     * Row view types stored in DataModel. Report rows switch between REPORT_TYPE and
     * REPORT_SELECT_TYPE as selection mode changes, and clearData and getSelectDataList treat both
     * as report rows.
     */
    public final int REPORT_SELECT_TYPE = 3;
    public int BANNER_TYPE = 0;
    public int TITLE_TYPE = 1;
    public int REPORT_TYPE = 2;

    /**
     * Next page to request, starting at 1. It goes up only after a non-empty page arrives. A sort
     * change or pull-to-refresh resets it to 1, which also makes the next response rebuild
     * dataList.
     */
    private int pageNum = 1;
    private boolean isHasMore = true;
    /**
     * In-flight guard: while true, loadData returns at once, so a load-more during a fetch is
     * dropped. It is cleared in onRequestFinish, and only for the latest request.
     */
    private boolean isRefresh;
    /**
     * Incremented for each request. Every callback compares its captured seq with this value and
     * ignores the response if a newer request has started, e.g. request 3 answering after request
     * 4 began.
     */
    private int requestSeq;
    /**
     * Rows handed to the adapter. Page one gives a banner row, a title row, then one row per
     * report; later pages only append report rows.
     */
    private List<DataModel> dataList = new ArrayList<>();
    /**
     * Kept across pages and sorts. It is rebuilt only when page one arrives under the
     * "-purchaseVolume" sort, so other sorts reuse the last banner built.
     */
    private List<BannerModel> bannerList = new ArrayList<>();
    /**
     * Sort key sent with each request, set by title types 1, 2 and 4. It starts as
     * "-purchaseVolume", so the first fetch also builds the banner.
     */
    private String sort = "-purchaseVolume";
    private String enterpriseId;
    private String enterpriseName;
    private String repairId;
    private View dragView;
    private ImageView close;
    private LinearLayout textView;
    private TextView dragViewText;
    /**
     * True while selection mode is on. It decides which row type loadData gives new report rows
     * and which type clearData gives existing ones.
     */
    private boolean isOpenSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getManager().addActivity(ReportIndexActivity.this);
        setContentView(R.layout.activity_report_index);
        commonHeader = findViewById(R.id.common_header);
        RelativeLayout content = findViewById(R.id.content);
        pageView = findViewById(R.id.page_view);
        dragLayout = findViewById(R.id.drag_layout);
        tipView = findViewById(R.id.tip_view);
        tipClose = findViewById(R.id.tip_close);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        adapter = new ReportAdapter(this);
        recyclerView.setAdapter(adapter);
        // From here on pageView switches this content against its loading and empty views through
        // showLoading, showContent and showEmpty.
        pageView.setContentView(content);
        // These extras are used by the empty view, every request, the banner links and every
        // preview launch; each is null if the intent lacks it.
        enterpriseId = getIntent().getStringExtra("enterpriseId");
        enterpriseName = getIntent().getStringExtra("enterpriseName");
        repairId = getIntent().getStringExtra("repairId");
        // Must run after the extras are read, because the empty view receives the enterprise name,
        // enterprise id and repair id.
        initEmptyView();
        pageView.showLoading();
        initHeader();
        initView();
        setListener();
        // First fetch, with pageNum 1 and sort "-purchaseVolume", so its response also fills the
        // banner.
        loadData();
    }

    private void initHeader() {
        commonHeader.setTitle("推荐服务");
    }

    private void initView() {
        initDragView();
    }

    private void initEmptyView() {
        ReportIndexEmptyView reportIndexEmptyView = new ReportIndexEmptyView(this);
        reportIndexEmptyView.setData(enterpriseName, enterpriseId, repairId);
        pageView.setEmptyView(reportIndexEmptyView);
    }

    /**
     * Inflates the selection panel and wires its four controls. Every handler that changes
     * isOpenSelected ends in clearData, so row types and selections match the new mode.
     */
    private void initDragView() {
        dragView = LayoutInflater.from(this).inflate(R.layout.report_selected_status_on_or_off,null);
        TextView openStatus = dragView.findViewById(R.id.open_status);
        ImageView offView = dragView.findViewById(R.id.off_view);
        RelativeLayout onView = dragView.findViewById(R.id.on_view);
        close = dragView.findViewById(R.id.close);
        textView = dragView.findViewById(R.id.text_view);
        dragViewText = dragView.findViewById(R.id.text);
        openStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the drag layout is closed, this toggle can only turn selection off. While
                // it is open, the toggle flips between on and off.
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
                if (dragLayout.getIsClosed()) {
                    openStatus.setText("on");
                    isOpenSelected = true;
                    offView.setVisibility(View.GONE);
                    onView.setVisibility(View.VISIBLE);
                    // Passes -59dp to dragLayout.anim; the close and preview handlers pass +59dp,
                    // the opposite offset, when returning to the off view.
                    dragLayout.anim(dragView, -UIUtils.dp2px(59), 0, 0, 0);
                    clearData();
                    adapter.notifyDataSetChanged();
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStatus.setText("off");
                isOpenSelected = false;
                offView.setVisibility(View.VISIBLE);
                onView.setVisibility(View.GONE);
                dragLayout.anim(dragView, UIUtils.dp2px(59), 0, 0, 0);
                dragViewText.setText("对比预览模式");
                clearData();
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collects only selected reports; with none selected the tap does nothing.
                List<ReportModel> list = getSelectDataList();
                if (list != null && list.size() > 0) {
                    // Two or more reports go to the multi preview as a Gson JSON array; exactly
                    // one opens the single preview with the model itself.
                    if (list.size() > 1) {
                        NavigationUtils.startReportPreviewActivity(ReportIndexActivity.this, new Gson().toJson(list), enterpriseId, repairId);
                    } else {
                        ReportModel model = list.get(0);
                        NavigationUtils.startReportSinglePreviewActivity(ReportIndexActivity.this, model, enterpriseId, enterpriseName, repairId);
                    }
                    // After launching, the panel is reset to off exactly as the close button does,
                    // and every selection is cleared.
                    openStatus.setText("off");
                    isOpenSelected = false;
                    offView.setVisibility(View.VISIBLE);
                    onView.setVisibility(View.GONE);
                    dragLayout.anim(dragView, UIUtils.dp2px(59), 0, 0, 0);
                    clearData();
                }
            }
        });
        // Drag limit is screen height minus 207dp and 100dp. For example, a 2000px screen at 3x
        // density gives 2000 - 621 - 300 = 1079px.
        dragLayout.setDragView(dragView, UIUtils.getScreenHeight() - UIUtils.dp2px(207) - UIUtils.dp2px(100));
    }

    private void setListener() {
        recyclerView.setPtrEnabled(true);
        adapter.setOnClickTitleListener(new ReportAdapter.OnClickTitleListener() {
            @Override
            public void onClick(int type, boolean isSelect) {
                // Types 1, 2 and 4 map to sort keys. Any other type leaves sort as it is but still
                // reloads page one.
                if (type == 1) {
                    sort = "-purchaseVolume";
                } else if (type == 2) {
                    sort = "androidPrice";
                } else if (type == 4) {
                    sort = "-updateTime";
                }
                pageNum = 1;
                isHasMore = true;
                // Clearing isRefresh lets this reload start even while a fetch is in flight; the
                // requestSeq check then makes the older response be ignored.
                isRefresh = false;
                loadData();
            }

            @Override
            public void onMore() {
                // The leading minus is stripped before passing the sort on, so "-updateTime"
                // becomes "updateTime".
                String type = sort.replace("-", "");
                NavigationUtils.startAllReportActivity(ReportIndexActivity.this, enterpriseId, type, enterpriseName, repairId);
            }

            @Override
            public void onSelectItemClick(int position) {
                DataModel dataModel = dataList.get(position);
                ReportModel data = (ReportModel) dataModel.getData();
                // Only reports whose isApplicableEnterprise is "2" toggle their selection; any
                // other report opens the single preview directly.
                if ("2".equals(data.getIsApplicableEnterprise())) {
                    data.setSelected(!data.isSelected());
                    dataList.set(position, dataModel);
                    adapter.notifyItemChanged(position);
                    List<ReportModel> list = getSelectDataList();
                    if (list != null && list.size() > 0) {
                        dragViewText.setText("对比预览模式");
                    } else {
                        dragViewText.setText("对比预览模式");
                    }
                } else {
                    NavigationUtils.startReportSinglePreviewActivity(ReportIndexActivity.this, data, enterpriseId, enterpriseName, repairId);
                }
            }

            @Override
            public void onItemClick(int position) {
                ReportModel data = (ReportModel) dataList.get(position).getData();
                NavigationUtils.startReportSinglePreviewActivity(ReportIndexActivity.this, data, enterpriseId, enterpriseName, repairId);
            }
        });
        tipClose.setOnClickListener(this);
        recyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                // Same reset as a sort change: restart from page one and bypass the in-flight
                // guard.
                pageNum = 1;
                isHasMore = true;
                isRefresh = false;
                loadData();
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Uses the current pageNum and sort, and is ignored while a fetch is in flight.
                loadData();
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tip_close) {
            tipView.setVisibility(View.GONE);
        }
    }

    /**
     * Requests page pageNum with the current sort and enterpriseId. The returned reports replace
     * dataList when pageNum is 1 and are appended otherwise.
     */
    private void loadData() {
        if (isRefresh) {
            return;
        }
        isRefresh = true;
        // Captured per request so each callback can tell whether a newer request has started
        // since.
        final int seq = ++requestSeq;
        ReportApi.services(RequestMap.getReportRequestParams(pageNum, "", sort, "2", enterpriseId), new ReportIndexTranslator() {
            @Override
            public void onRequestSuccess(List<ReportModel> objects) {
                super.onRequestSuccess(objects);
                if (seq != requestSeq) {
                    return;
                }
                if (objects != null && objects.size() > 0) {
                    if ("-purchaseVolume".equals(sort) && pageNum == 1) {
                        //获取banner
                        bannerList = getBannerList(objects);
                    }
                    if (pageNum == 1) {
                        dataList.clear();
                        // Page one is rebuilt from scratch: the banner row first, the title row
                        // second, then the reports.
                        dataList.add(new DataModel(BANNER_TYPE).setList(bannerList));
                        dataList.add(new DataModel(TITLE_TYPE));
                    }
                    for (int i = 0; i < objects.size(); i++) {
                        // New rows take the current mode's type, so pages fetched in selection
                        // mode appear selectable.
                        if (isOpenSelected) {
                            dataList.add(new DataModel(REPORT_SELECT_TYPE, objects.get(i)));
                        } else {
                            dataList.add(new DataModel(REPORT_TYPE, objects.get(i)));
                        }
                    }
                    adapter.setData(dataList);
                    // Advanced only on a non-empty page. An empty later page leaves both pageNum
                    // and the list unchanged.
                    pageNum++;
                } else if (pageNum == 1) {
                    dataList.clear();
                    adapter.setData(dataList);
                }
                // Both states come from the same emptiness test, so content and empty view are
                // never shown together.
                pageView.showContent(!dataList.isEmpty());
                pageView.showEmpty(dataList.isEmpty());
                recyclerView.onRefreshComplete();
                recyclerView.refreshComplete();
            }

            @Override
            public void onRequestFinish() {
                // For the latest request, clears the in-flight guard and stops both refresh
                // indicators before the base translator's own finish handling runs.
                if (seq == requestSeq) {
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
                // A failure of the latest request discards all loaded rows and shows the empty
                // view, whichever page failed.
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
     * Builds at most three banners from the first reports: five reports give three banners, two
     * give two. Each image is the OSS base URL plus the homeImage "identify" entry. Each link is a
     * REPORT_SINGLE_PREVIEW scheme URL carrying the report id, enterpriseId, URI-encoded
     * enterpriseName and repairId.
     */
    private List<BannerModel> getBannerList(List<ReportModel> reportList) {
        List<BannerModel> bannerList = new ArrayList<>();
        if (reportList != null && reportList.size() > 0) {
            List<ReportModel> list = reportList;
            if (reportList.size() > 3) {
                list = reportList.subList(0, 3);
            }
            for (int i = 0; i < list.size(); i++) {
                BannerModel bannerModel = new BannerModel();
                bannerModel.setId(list.get(i).getId());
                String identify = Http.getOSSUrl() + list.get(i).getHomeImage().get("identify");
                bannerModel.setImage(identify);
                bannerModel.setUrl(SchemeUtils.REPORT_SINGLE_PREVIEW + "id=" + list.get(i).getId() + "&enterpriseId=" + enterpriseId
                        + "&enterpriseName=" + Uri.encode(enterpriseName) + "&repairId=" + repairId);
                bannerList.add(bannerModel);
            }
        }
        return bannerList;
    }

    /**
     * Replaces every report row with a new DataModel whose type follows isOpenSelected and
     * unselects its model; banner and title rows stay as they are. Afterwards the adapter gets the
     * list again and redraws everything.
     */
    private void clearData() {
        for (int i = 0; i < dataList.size(); i++) {
            int type = dataList.get(i).getType();
            if ((type == REPORT_TYPE || type == REPORT_SELECT_TYPE) && isOpenSelected) {
                ReportModel model = (ReportModel) dataList.get(i).getData();
                model.setSelected(false);
                dataList.set(i, new DataModel(REPORT_SELECT_TYPE, model));
            } else {
                if ((type == REPORT_TYPE || type == REPORT_SELECT_TYPE) && !isOpenSelected) {
                    ReportModel model = (ReportModel) dataList.get(i).getData();
                    model.setSelected(false);
                    dataList.set(i, new DataModel(REPORT_TYPE, model));
                }
            }
        }
        adapter.setData(dataList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Scans both report row types and returns the selected models in list order. The result is
     * never null and is empty when nothing is selected.
     */
    private List<ReportModel> getSelectDataList() {
        List<ReportModel> selectList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            int type = dataList.get(i).getType();
            if (type == REPORT_TYPE || type == REPORT_SELECT_TYPE) {
                ReportModel model = (ReportModel) dataList.get(i).getData();
                if (model.isSelected()) {
                    selectList.add(model);
                }
            }
        }
        return selectList;
    }

    /**
     * Called only from onRequestFinish for the current request, so a superseded request cannot
     * clear the guard set by a newer one.
     */
    private void requestFinish() {
        isRefresh = false;
        recyclerView.onRefreshComplete();
        recyclerView.refreshComplete();
    }

}
