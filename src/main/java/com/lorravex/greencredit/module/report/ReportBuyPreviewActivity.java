/*
 * Shows a purchased credit report fetched by order id, and lets the user open its thumbnail full
 * screen, save its PDF attachment, or submit it to a repair record. onCreate reads the intent
 * extras, binds the views, puts the page into its loading state and calls loadData. The detail
 * callback stores the OrderModel and calls initView, which fills the views and derives fileUrl and
 * fileName. The header download button and the upload button both depend on those values or the
 * intent extras. A successful upload closes this screen and opens the repair screen for the same
 * repairId.
 */
package com.lorravex.greencredit.module.report;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.base.BaseModel;
import com.melmemex.common.utils.DownloadUtil;
import com.melmemex.common.utils.ToastUtils;
import com.melmemex.common.widget.PageLoadingView;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.httptranslator.ServiceOrderTranslator;
import com.lorravex.greencredit.httptranslator.Translator;
import com.lorravex.greencredit.model.OrderModel;
import com.lorravex.greencredit.network.Http;
import com.lorravex.greencredit.network.order.OrderApi;
import com.lorravex.greencredit.network.repair.RepairRecordsApi;
import com.lorravex.greencredit.utils.NavigationUtils;
import com.lorravex.greencredit.view.CommonHeaderView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 报告购买预览（提交修复中的购买报告）
 */
public class ReportBuyPreviewActivity extends BaseActivity implements View.OnClickListener {
    private CommonHeaderView commonHeader;
    private PageLoadingView pageView;
    private TextView upload;
    private SimpleDraweeView image;
    private TextView reportName;
    private TextView price;
    private TextView reportCreateTime;
    private SimpleDraweeView institutionLogo;
    private TextView institutionName;
    private TextView institutionEndTime;

    /**
     * 显示的文件列表
     */
    private ArrayList<String> imageList = new ArrayList<>();

    private String orderId;
    private String repairId; // 修复的总订单ID
    private String enterpriseName; // 企业名
    /**
     * Set in initView as enterpriseName + product name + create time + ".pdf", e.g. "A" + "B" +
     * "T" gives "ABT.pdf"; it stays null until the detail request succeeds.
     */
    private String fileName; // 文件名
    private String fileUrl; // 附件url

    private OrderModel orderModel;
    /**
     * Set before the detail request so a second loadData call returns without sending another one.
     */
    private boolean isRefreshing = false;
    private boolean isDownload = false;
    /**
     * Holds the local download path; it is reassigned by the header click and again after a
     * successful download.
     */
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_buy_preview);

        commonHeader = findViewById(R.id.common_header);
        RelativeLayout content = findViewById(R.id.content);
        pageView = findViewById(R.id.page_view);
        upload = findViewById(R.id.upload);
        image = findViewById(R.id.image);
        reportName = findViewById(R.id.report_name);
        price = findViewById(R.id.price);
        reportCreateTime = findViewById(R.id.report_create_time);
        institutionLogo = findViewById(R.id.institution_logo);
        institutionName = findViewById(R.id.institution_name);
        institutionEndTime = findViewById(R.id.institution_end_time);

        // getStringExtra returns null for a missing extra, and a null enterpriseName is
        // concatenated as the text "null" in fileName.
        enterpriseName = getIntent().getStringExtra("enterpriseName");
        orderId = getIntent().getStringExtra("orderId");
        repairId = getIntent().getStringExtra("repairId");

        // The page view wraps the content layout and shows loading until the detail request
        // finishes.
        pageView.setContentView(content);
        pageView.showLoading();

        initHeader();
        setListeners();
        loadData();
    }

    private void initHeader() {
        commonHeader.setTitle("信用修复");
        commonHeader.getRightButton2().setImageDrawable(getResources().getDrawable(R.mipmap.download));
        commonHeader.getRightButton2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the local path for fileName first; if that file is already there, only
                // its location is shown and no new download starts.
                file = DownloadUtil.getDownloadFilePath(fileName);
                if (file.exists()) {
                    ToastUtils.showToastMessage("文件已保存至" + file.getAbsolutePath());
                } else {
                    download();
                }
            }
        });
    }

    public void setListeners() {
        image.setOnClickListener(this);
        upload.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the image and upload views are registered with this listener; any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.image: // 预览
                NavigationUtils.startPreviewBlackImageActivity(this, imageList);
                break;
            case R.id.upload: // 上传修复
                uploadReport();
                break;
        }
    }

    private void loadData() {
        if (isRefreshing)
            return;
        isRefreshing = true;
        // The callbacks run on the translator's schedule: a non-null model fills the views, and
        // onRequestFinish switches the page to content either way.
        OrderApi.serviceOrdersDetail(orderId, new ServiceOrderTranslator() {
            @Override
            public void onRequestSuccess(OrderModel orderModel) {
                super.onRequestSuccess(orderModel);

                // A null model skips initView; onRequestFinish, which runs first, has already left
                // the loading state.
                if (orderModel != null) {
                    ReportBuyPreviewActivity.this.orderModel = orderModel;
                    initView(orderModel);
                }
            }

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                pageView.showContent();
            }

            @Override
            public void onRequestFailure(com.melmemex.common.base.Error error) {
                super.onRequestFailure(error);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void initView(OrderModel orderModel) {

        // The thumbnail map's "identify" entry is both the image shown here and the only entry
        // added to the preview list; each initView call appends another copy.
        image.setImageURI(orderModel.getThumbnail().get("identify"));
        imageList.add(orderModel.getThumbnail().get("identify"));
        reportName.setText(orderModel.getProductName());
        // The price is followed by the coin unit, so a price of 30 is shown as "30金币".
        price.setText(orderModel.getPrice() + "金币");
        reportCreateTime.setText("报告生成时间:  " + orderModel.getCreateTime());
        institutionName.setText(orderModel.getOrganizationName());

        // The logo field is a path relative to the OSS base URL, so the two are joined to form the
        // full image address.
        institutionLogo.setImageURI(Http.getOSSUrl() + orderModel.getOrganizationLogo());

        // The order's status time is placed into the sentence stating the date before which the
        // report can be used for repair.
        String remarkInfo = String.format("本报告可以用于%s之前的失信信息修复", orderModel.getStatusTime());
        institutionEndTime.setText(remarkInfo);

        fileUrl = orderModel.getElectronicReport();
        //设置文件名
        fileName = enterpriseName + orderModel.getProductName() + orderModel.getCreateTime() + ".pdf";

        pageView.showContent();
    }

    /**
     * 提交修复记录和报告
     */
    private void uploadReport() {
        // The request body carries only the enterprise name; repairId is passed separately to
        // identify the repair record.
        Map<String, String> map = new HashMap<>();
        map.put("enterpriseName", enterpriseName);// 企业名称
        showProgressLoading();
        RepairRecordsApi.uploadReport(repairId, map, new Translator() {
            @Override
            public void onRequestSuccess(BaseModel baseModel) {
                super.onRequestSuccess(baseModel);
                // This screen is finished before the repair screen is started, so it is no longer
                // in the back stack when the user returns.
                finish();
                NavigationUtils.startFixActivity(ReportBuyPreviewActivity.this, repairId);
            }

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                // The progress dialog opened before the request is closed in the finish callback
                // rather than in the success callback.
                dismissProgressLoading();
            }
        });
    }

    private void download() {
        showProgressLoading();
        Log.e("download", "download = " + DownloadUtil.getDownloadFilePath(fileName));
        // Downloads fileUrl into the local file named fileName; the listener below reports
        // success, progress and failure.
        DownloadUtil.get().download(fileUrl, fileName, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                Log.e("onDownloadSuccess", "onDownloadSuccess");
                dismissProgressLoading();

                // The path is computed again from fileName so the toast shows where the finished
                // file was saved.
                file = DownloadUtil.getDownloadFilePath(fileName);
                ToastUtils.showToastMessage("文件已保存至" + file.getAbsolutePath());
            }

            @Override
            public void onDownloading(int progress) {
                // Progress is only logged; the progress dialog shows no percentage.
                Log.e("onDownloading", "onDownloading = " + progress);
            }

            @Override
            public void onDownloadFailed() {
                // On failure the dialog is closed and the content is shown, but no error message
                // is displayed.
                dismissProgressLoading();
                pageView.showContent();
            }
        });
    }
}
