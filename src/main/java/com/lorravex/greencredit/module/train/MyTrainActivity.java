/*
 * Shows the user's training courses as a paged pull-to-refresh list. It adds a draggable floating
 * panel for the first course returned and an empty view that links to the company screen. Each
 * onResume resets paging and calls loadData, which fetches one page through TrainApi; the
 * isRefresh flag blocks overlapping requests until requestFinish clears it. Adapter callbacks
 * route to study, exam or certification screens depending on the model's progress. The proof path
 * runs getTrainingRecordsProof, then download(map), then download(url, name), which saves a PDF
 * voucher and opens it in a viewer.
 */
package com.lorravex.greencredit.module.train;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.utils.DownloadUtil;
import com.melmemex.common.utils.ToastUtils;
import com.melmemex.common.utils.UIUtils;
import com.melmemex.common.widget.OnLoadMoreListener;
import com.melmemex.common.widget.PageLoadingView;
import com.melmemex.common.widget.ptr.PullToRefreshBase;
import com.melmemex.common.widget.ptr.PullToRefreshRecyclerView;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.httptranslator.FixMaterialsTranslator;
import com.lorravex.greencredit.httptranslator.TrainListTranslator;
import com.lorravex.greencredit.model.FixMaterialsModel;
import com.lorravex.greencredit.model.TrainModel;
import com.lorravex.greencredit.module.train.adapter.TrainAdapter;
import com.lorravex.greencredit.module.train.view.DragLayout;
import com.lorravex.greencredit.network.Http;
import com.lorravex.greencredit.network.train.TrainApi;
import com.lorravex.greencredit.utils.FileUtils;
import com.lorravex.greencredit.utils.NavigationUtils;
import com.lorravex.greencredit.utils.PermissionUtils;
import com.lorravex.greencredit.utils.RequestMap;
import com.lorravex.greencredit.view.CommonHeaderView;
import com.lorravex.greencredit.view.EmptyView;
import com.lorravex.greencredit.view.QXYWithIconAlertDialog2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的培训
 */
public class MyTrainActivity extends BaseActivity {
    private CommonHeaderView commonHeader;
    private RelativeLayout content;
    private PageLoadingView pageView;
    private DragLayout dragLayout;
    private PullToRefreshRecyclerView recyclerView;
    private TrainAdapter adapter;
    private View dragView;
    private TextView courseName;
    private ImageView close;
    private LinearLayout textView;

    /**
     * Set to false when a page comes back null or empty; onLoadMore only fetches while it is true,
     * and a refresh or onResume sets it back to true.
     */
    private boolean isHasMore = true;
    /**
     * True while a list request is in flight, so loadData returns early; requestFinish clears it.
     */
    private boolean isRefresh;
    private List<TrainModel> dataList = new ArrayList<>();
    /**
     * The next page to request, starting at 1 and incremented after each non-empty page; after
     * pages 1 and 2 load it holds 3.
     */
    private int pageNum = 1;
    /**
     * First item of the latest first page; the floating panel's clicks open its study screen and
     * its course name fills the panel label.
     */
    private TrainModel recentModel;
    /**
     * Kept in a field so the dialog's own button listeners can dismiss it.
     */
    private Dialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_train);
        commonHeader = findViewById(R.id.common_header);
        content = findViewById(R.id.content);
        pageView = findViewById(R.id.page_view);
        dragLayout = findViewById(R.id.drag_layout);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        adapter = new TrainAdapter(this);
        recyclerView.setAdapter(adapter);
        // pageView switches between this content layout, the loading state and the empty view; it
        // stays on loading until the first response arrives.
        pageView.setContentView(content);
        pageView.setEmptyView(initEmptyView());
        pageView.showLoading();
        initHeader();
        initDragView();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen comes to the front, the list reloads from page 1 with paging
        // re-enabled, and any in-flight guard is forced off.
        pageNum = 1;
        isHasMore = true;
        isRefresh = false;
        loadData();
    }

    private void initDragView() {
        // Inflated without a parent and handed to dragLayout at the end of this method.
        dragView = LayoutInflater.from(this).inflate(R.layout.kefu, null);
        ImageView player = dragView.findViewById(R.id.player);
        close = dragView.findViewById(R.id.close);
        textView = dragView.findViewById(R.id.text_view);
        courseName = dragView.findViewById(R.id.course_name);
        player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the panel is closed, a tap on the player icon slides it by -74dp; once it
                // is open, the same tap opens the study screen for recentModel.
                if (dragLayout.getIsClosed()) {
                    dragLayout.anim(dragView, -UIUtils.dp2px(74.0F), 0, 0, 0);
                } else {
                    NavigationUtils.startCourseStudyActivity(MyTrainActivity.this, recentModel.getId(),
                            recentModel.getRepairRecordId(), recentModel.getEnterpriseCode());
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("onClick", "close");
                // Slides the panel by +74dp, the opposite of the player's reopening offset.
                dragLayout.anim(dragView, UIUtils.dp2px(74.0F), 0, 0, 0);
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationUtils.startCourseStudyActivity(MyTrainActivity.this, recentModel.getId(),
                        recentModel.getRepairRecordId(), recentModel.getEnterpriseCode());
            }
        });
        dragLayout.setDragView(dragView);
    }

    private void initHeader() {
        commonHeader.setTitle("我的培训");
    }

    private View initEmptyView() {
        EmptyView emptyView = new EmptyView(this);
        emptyView.setBtn("去我的企业");
        emptyView.setTitle("暂无课程");
        emptyView.setDec("您可以选择需要修复的是失信信息进入修复流程平台会为您推荐课程开始修复");
        emptyView.setEmptyImage(R.mipmap.train_empty);
        emptyView.getBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationUtils.startMyCompanyActivity(MyTrainActivity.this, 0);
            }
        });
        return emptyView;
    }


    private void setListener() {
        recyclerView.setPtrEnabled(true);
        recyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                // A pull during an in-flight load just ends the pull indicator, so no second
                // request is started.
                if (isRefresh) {
                    recyclerView.onRefreshComplete();
                    return;
                }
                pageNum = 1;
                isHasMore = true;
                loadData();
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Stops requesting once a page has come back empty.
                if (isHasMore) {
                    loadData();
                }
            }
        });
        adapter.setOnItemClickListener(new TrainAdapter.OnTrainItemClickListener() {
            @Override
            public void onGoExam(TrainModel model) {
                // A progress of 1 means study is unfinished, per the toast; any other value goes
                // on to the confirmation dialog.
                if (1 != model.getProgress()) {
                    showExamDialog(model);
                } else {
                    ToastUtils.showToastMessage("您尚未完成学习，请完成学习后再进行考试");
                }
            }

            @Override
            public void onStudy(TrainModel model) {
                NavigationUtils.startCourseStudyActivity(MyTrainActivity.this, model.getId(),
                        model.getRepairRecordId(), model.getEnterpriseCode());
            }

            @Override
            public void onGetCertification(TrainModel model) {
                // Uses the same progress rule as the exam action: 1 blocks the proof request, any
                // other value opens the additional-information screen.
                if (1 == model.getProgress()) {
                    ToastUtils.showToastMessage("您尚未完成学习，无法获取证明");
                } else {
                    NavigationUtils.startAdditionalInformationActivity(MyTrainActivity.this, model.getId(),
                            model.getRepairRecordId(), model.getEnterpriseCode());
                }
            }

            @Override
            public void onMyCertification(TrainModel model) {
                NavigationUtils.startGetCertificationActivity(MyTrainActivity.this, model.getId(),
                        model.getRepairRecordId(),model.getEnterpriseCode());
            }
        });
    }

    private void loadData() {
        // The flag is checked and set before the request, so a second call made while one is
        // pending does nothing.
        if (isRefresh) return;
        isRefresh = true;
        TrainApi.trainingRecords(RequestMap.getListBaseParams(pageNum), new TrainListTranslator() {
            @Override
            public void onRequestSuccess(List<TrainModel> result) {
                super.onRequestSuccess(result);
                // A null or empty result is treated as the end of the list.
                if (result != null && result.size() > 0) {
                    // Page 1 replaces the old rows and picks the new recentModel and panel label;
                    // later pages only append.
                    if (pageNum == 1) {
                        dataList.clear();
                        recentModel = result.get(0);
                        courseName.setText(recentModel.getCourseName());
                    }
                    dataList.addAll(result);
                    // The adapter gets the page number along with only the newly fetched rows, not
                    // the whole dataList.
                    adapter.setData(pageNum, result);
                    pageNum++;
                } else {
                    // Rows from earlier pages stay in place; only further load-more calls are
                    // stopped.
                    isHasMore = false;
                }
                // Chooses the view from the accumulated list; for example, an empty first page
                // leaves dataList empty, so the empty view is shown.
                pageView.showContent(!dataList.isEmpty());
                pageView.showEmpty(dataList.isEmpty());
                recyclerView.refreshComplete();
            }

            @Override
            public void onRequestFinish() {
                // Switches to the content view and releases the isRefresh guard through
                // requestFinish.
                pageView.showContent(true);
                requestFinish();
                super.onRequestFinish();
            }

            @Override
            public void onRequestFailure(com.melmemex.common.base.Error error) {
                super.onRequestFailure(error);
                // Clears the local list so the empty view is shown, even if earlier pages had
                // loaded; the adapter is not given new data here.
                dataList.clear();
                pageView.showEmpty(dataList.isEmpty());
            }

            @Override
            public void onNetworkFailure(Exception e) {
                super.onNetworkFailure(e);
            }
        });
    }

    private void requestFinish() {
        // Both indicator calls are made, one for the pull-to-refresh header and one for the
        // refresh state; clearing the flag lets the next loadData run.
        isRefresh = false;
        recyclerView.onRefreshComplete();
        recyclerView.refreshComplete();
    }

    private void getTrainingRecordsProof(TrainModel model) {
        // Fetches the voucher map for the course id, passes it to download, and hides the progress
        // indicator when the request finishes.
        TrainApi.getTrainingRecordsProof(model.getId(), RequestMap.getBaseParams(), new FixMaterialsTranslator() {
            @Override
            public void onRequestSuccess(FixMaterialsModel result) {
                super.onRequestSuccess(result);
                download(result.getVoucher());
            }

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                dismissProgressLoading();
            }
        });
    }

    private void download(Map<String, String> map) {
        // Without write permission, the method asks for it and returns; nothing here retries the
        // download after permission is granted.
        if (!PermissionUtils.hasSDCardWritePermission()) {
            PermissionUtils.requestWriteExternalStoragePermission(this);
            return;
        }
        // The "identify" entry is appended to the OSS base URL, and the "name" entry becomes the
        // local file name.
        download(map.get("identify"), map.get("name"));

    }

    private void download(String url, String name) {
        // The progress indicator shown here is hidden in both the success and the failure
        // callbacks.
        showProgressLoading();
        Log.e("download", "download = " + DownloadUtil.getDownloadFilePath(name));
        DownloadUtil.get().download(Http.getOSSUrl() + url, name, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                dismissProgressLoading();
                File file = DownloadUtil.getDownloadFilePath(name);
                ToastUtils.showToastMessage("文件已保存至" + file.getAbsolutePath());
                // Opens the saved file as a PDF through a content URI from FileUtils; the
                // read-permission flag lets the outside viewer read it.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(FileUtils.getUriForFile(MyTrainActivity.this, file), "application/pdf");
                // If no installed app handles PDFs, a toast is shown instead of letting the
                // exception escape.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.showToastMessage("未找到可打开该文件的应用");
                }
            }

            @Override
            public void onDownloading(int progress) {
                // Progress is only logged; no progress is shown on screen.
                Log.e("onDownloading", "onDownloading = " + progress);
            }

            @Override
            public void onDownloadFailed() {
                dismissProgressLoading();
            }
        });
    }

    private void showExamDialog(TrainModel model) {
        // Both buttons get empty labels. The dialog cannot be cancelled, so the user has to press
        // one of them, and the positive button dismisses it before opening the exam screen.
        dialog = new QXYWithIconAlertDialog2(this).setPositiveBtn("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                NavigationUtils.startTrainExamActivity(MyTrainActivity.this, model.getId(),
                        model.getRepairRecordId(), model.getEnterpriseCode());
            }
        }).setNegativeBtn("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }).setCancelable(false)
                .show();
    }

}
