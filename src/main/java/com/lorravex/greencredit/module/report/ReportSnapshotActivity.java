/*
 * Shows a stored snapshot of a report, fetched by the snapshot key from the intent, with the buy
 * bar visible and the not-applicable hint hidden from the start. The price shown depends on the
 * "transactionPlatform" extra, while the picture comes from the "image" extra rather than the
 * fetched model. Taps on the picture and the institution link use the model saved by initView and
 * do nothing until it has arrived.
 */
package com.lorravex.greencredit.module.report;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.widget.PageLoadingView;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.base.ActivityManager;
import com.lorravex.greencredit.httptranslator.ReportServiceTranslator;
import com.lorravex.greencredit.model.ReportModel;
import com.lorravex.greencredit.network.Http;
import com.lorravex.greencredit.network.report.ReportApi;
import com.lorravex.greencredit.utils.NavigationUtils;
import com.lorravex.greencredit.view.CommonHeaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ReportSnapshotActivity extends BaseActivity implements View.OnClickListener {
    private CommonHeaderView commonHeader;
    private ReportModel reportModel;
    private SimpleDraweeView institutionLogo;
    private SimpleDraweeView image;
    private RelativeLayout tipView;
    private ImageView tipClose;
    private TextView pay;
    private TextView tip;
    private LinearLayout isNotApplicableView;
    private TextView checkInstitution;
    private TextView goToCreateChina;
    private RelativeLayout buyView;
    private PageLoadingView pageView;
    private TextView institutionName;
    private TextView institutionWeb;
    private TextView reportName;
    private TextView price;
    private TextView buyPrice;
    private TextView buyNumber;
    /**
     * Key sent to servicesSnapshot as the "snapshot" parameter.
     */
    private String snapshot;
    /**
     * Keeps loadData from starting a second request while one is pending; only requestFinish
     * clears it.
     */
    private boolean isRefresh;
    /**
     * "1" selects the Apple price; any other value, or none, selects the Android price.
     */
    private String platform;
    /**
     * Shown as the main picture in place of any image in the fetched model.
     */
    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getManager().addActivity(this);
        setContentView(R.layout.activity_snapshot_report);
        commonHeader = findViewById(R.id.common_header);
        RelativeLayout content = findViewById(R.id.content);
        pageView = findViewById(R.id.page_view);
        tipView = findViewById(R.id.tip_view);
        tip = findViewById(R.id.tip);
        tip.setSelected(true);
        tipClose = findViewById(R.id.tip_close);
        isNotApplicableView = findViewById(R.id.is_not_applicable_view);
        checkInstitution = findViewById(R.id.check_institution);
        goToCreateChina = findViewById(R.id.go_to_create_china);
        buyView = findViewById(R.id.buy_view);
        buyPrice = findViewById(R.id.buy_price);
        pay = findViewById(R.id.pay);
        image = findViewById(R.id.image);
        reportName = findViewById(R.id.report_name);
        price = findViewById(R.id.price);
        buyNumber = findViewById(R.id.buy_number);
        institutionLogo = findViewById(R.id.institution_logo);
        institutionName = findViewById(R.id.institution_name);
        institutionWeb = findViewById(R.id.institution_web);


        snapshot = this.getIntent().getStringExtra("snapshot");
        platform = this.getIntent().getStringExtra("transactionPlatform");
        imageUrl = this.getIntent().getStringExtra("image");

        // The layout is fixed to the buy variant before loading, unlike the single preview, which
        // decides after loading.
        isNotApplicableView.setVisibility(View.GONE);
        buyView.setVisibility(View.VISIBLE);
        tipView.setVisibility(View.GONE);


        pageView.setContentView(content);
        pageView.showLoading();
        initHeader();
        setListeners();
        loadData();
    }

    private void initHeader() {
        commonHeader.setTitle("报告快照");
    }

    public void setListeners() {
        image.setOnClickListener(this);
        pay.setOnClickListener(this);
        institutionWeb.setOnClickListener(this);
        checkInstitution.setOnClickListener(this);
        goToCreateChina.setOnClickListener(this);
        tipClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tip_close:
                tipView.setVisibility(View.GONE);
                break;
            case R.id.go_to_create_china:
                NavigationUtils.startActivityWithUri(this, "https://www.creditchina.gov.cn/xyxf/xygbfwjgmd/");
                break;
            case R.id.image:
                //点击预览图
                if (reportModel == null) {
                    break;
                }
                ArrayList<String> photos = new ArrayList<>();
                photos.add(reportModel.getServiceThumbnail());
                NavigationUtils.startPreviewBlackImageActivity(this, photos);
                break;
            case R.id.institution_web:
                if (reportModel == null) {
                    break;
                }
                if (TextUtils.isEmpty(reportModel.getOrganizationUrl())) {
                    reportModel.setOrganizationUrl("");
                }
                NavigationUtils.startWebViewActivity(this, reportModel.getOrganizationUrl());
                break;
        }
    }


    private void loadData() {
        // A call while isRefresh is true returns at once.
        if (isRefresh) {
            return;
        }
        isRefresh = true;

        Map<String, String> data = new HashMap<>();
        data.put("snapshot", snapshot);
        ReportApi.servicesSnapshot(data, new ReportServiceTranslator() {
            @Override
            public void onRequestSuccess(ReportModel model) {
                super.onRequestSuccess(model);
                // A null model leaves the fields empty, but onRequestFinish still shows the
                // content.
                if (model != null) {
                    initView(model);
                }
            }

            @Override
            public void onRequestFinish() {
                // Shows the content whether or not initView ran, ending the loading state begun in
                // onCreate.
                pageView.showContent(true);
                // Resets isRefresh so that a later loadData can request again.
                requestFinish();
                super.onRequestFinish();
            }

            @Override
            public void onRequestFailure(com.melmemex.common.base.Error error) {
                super.onRequestFailure(error);
            }

            @Override
            public void onNetworkFailure(Exception e) {
                super.onNetworkFailure(e);
            }
        });

    }

    /**
     * 请求服务结束
     */
    private void requestFinish() {
        dismissProgressLoading();
        isRefresh = false;
    }


    private void initView(ReportModel reportModel) {
        // 保存快照数据，供点击事件使用
        this.reportModel = reportModel;
        // For example, platform "1" shows getApplePrice() plus "金币", while "2", any other value,
        // null or "" all show the Android price.
        if (!TextUtils.isEmpty(platform)) {
            if ("1".equals(platform)) {
                price.setText(reportModel.getApplePrice() + "金币");
            } else if ("2".equals(platform)) {
                price.setText(reportModel.getAndroidPrice() + "金币");
            } else {
                price.setText(reportModel.getAndroidPrice() + "金币");
            }
        } else {
            price.setText(reportModel.getAndroidPrice() + "金币");
        }


        image.setImageURI(imageUrl);
        reportName.setText(reportModel.getReportName());
        // 机构图片
        institutionName.setText(reportModel.getOrganizationName());
        // The logo field is a path joined onto the OSS base url from Http.
        institutionLogo.setImageURI(Http.getOSSUrl() + reportModel.getOrganizationLogo());
        institutionWeb.setText(reportModel.getOrganizationName());
        pageView.showContent();
    }
}
