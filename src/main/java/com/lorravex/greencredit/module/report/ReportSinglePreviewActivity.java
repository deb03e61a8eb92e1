/*
 * Fills one report page either straight from the intent or after a detail request. Both paths end
 * in showReport, which records the applicability flag, and then initView, which reads that flag
 * again to choose between the thumbnail and the "identify" home image. Every button goes through
 * the single onClick, which reads reportModel and the enterprise fields kept from onCreate.
 */
package com.lorravex.greencredit.module.report;

import android.net.Uri;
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

/**
 * Previews one report passed whole as the serializable "model" extra, or loaded by the id in the
 * report_single_preview link for the enterprise the link names. Whether the report applies to the
 * enterprise decides between showing the buy bar and showing the hint with links to other
 * institutions and the Credit China site.
 */
public class ReportSinglePreviewActivity extends BaseActivity implements View.OnClickListener {
    private CommonHeaderView commonHeader;
    private ReportModel reportModel;
    private SimpleDraweeView institutionLogo;
    private SimpleDraweeView image;
    /**
     * Holds the server's applicability code. "2" means the report applies; any other value, null
     * included, is handled as not applicable by both showReport and initView.
     */
    private String isApplicableEnterprise;
    /**
     * Starts from the intent extra and, on the link path, is replaced by the link's query
     * parameter, as are enterpriseName and repairId.
     */
    private String enterpriseId;
    private String enterpriseName;
    private String repairId;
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getManager().addActivity(this);
        setContentView(R.layout.activity_single_report_preview);
        commonHeader = findViewById(R.id.common_header);
        RelativeLayout content = findViewById(R.id.content);
        pageView = findViewById(R.id.page_view);
        tipView = findViewById(R.id.tip_view);
        tip = findViewById(R.id.tip);
        // A TextView with marquee ellipsizing only scrolls while it is selected, so this lets the
        // long hint run across its line.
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


        // Read before the model check; on the link path all three enterprise fields are
        // overwritten from the query string.
        enterpriseId = this.getIntent().getStringExtra("enterpriseId");
        // Without the "model" extra the screen was started by the report_single_preview link, whose
        // query holds the report's id and the report home's enterpriseId, enterpriseName and
        // repairId: the report is loaded first for that enterprise, as one that applies ("2", as the
        // report home lists them).
        reportModel = (ReportModel) this.getIntent().getSerializableExtra("model");
        enterpriseName = this.getIntent().getStringExtra("enterpriseName");
        repairId = this.getIntent().getStringExtra("repairId");

        pageView.setContentView(content);
        // showReport calls showContent, so the loading state stays until the report is known or
        // its request fails.
        pageView.showLoading();
        initHeader();
        setListeners();
        // Both branches end in showReport, so initView and its showContent run only once a model
        // is known.
        if (reportModel == null) {
            Uri link = getIntent().getData();
            enterpriseId = link.getQueryParameter("enterpriseId");
            enterpriseName = link.getQueryParameter("enterpriseName");
            repairId = link.getQueryParameter("repairId");
            // The returned model's own isApplicableEnterprise field, not the "2" sent here,
            // decides which bar showReport reveals.
            ReportApi.serviceDetail(link.getQueryParameter("id"), "2", enterpriseId, new ReportServiceTranslator() {
                @Override
                public void onRequestSuccess(ReportModel data) {
                    super.onRequestSuccess(data);
                    showReport(data);
                }

                @Override
                public void onRequestFinish() {
                    super.onRequestFinish();
                    // Success runs right after and shows the report; a failure leaves the error page.
                    pageView.showNetworkError();
                }
            });
        } else {
            showReport(reportModel);
        }
    }

    private void showReport(ReportModel reportModel) {
        // Stores the model so the click handlers act on the fetched report rather than the missing
        // extra.
        this.reportModel = reportModel;
        isApplicableEnterprise = reportModel.getIsApplicableEnterprise();
        // 适用该企业：显示购买栏，隐藏提示
        if ("2".equals(isApplicableEnterprise)) {
            isNotApplicableView.setVisibility(View.GONE);
            buyView.setVisibility(View.VISIBLE);
            tipView.setVisibility(View.GONE);
        }
        // 不适用该企业：隐藏购买栏，显示提示和其它机构入口
        else {
            isNotApplicableView.setVisibility(View.VISIBLE);
            buyView.setVisibility(View.GONE);
            tipView.setVisibility(View.VISIBLE);
        }

        // The hint text is set in both cases but is only seen when the not-applicable branch has
        // made tipView visible.
        tip.setText("本机构无法为（" + enterpriseName + "）提供修复报告，建议您可选择查看其它机构或至信用中国官网获取报告。");


        initView(reportModel);
    }

    private void initHeader() {
        commonHeader.setTitle("报告预览");
    }

    public void setListeners() {
        image.setOnClickListener(this);
        pay.setOnClickListener(this);
        institutionWeb.setOnClickListener(this);
        checkInstitution.setOnClickListener(this);
        goToCreateChina.setOnClickListener(this);
        tipClose.setOnClickListener(this);
    }

    /**
     * Each view registered in setListeners is dispatched here by id; the pay, image and
     * institution_web cases read reportModel.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tip_close:
                tipView.setVisibility(View.GONE);
                break;
            case R.id.check_institution:
                // Opens the full report list for this enterprise with the "all" filter, passing
                // the same enterprise and repair context on.
                NavigationUtils.startAllReportActivity(this, enterpriseId, "all", enterpriseName, repairId);
                break;
            case R.id.go_to_create_china:
                NavigationUtils.startActivityWithUri(this, "https://www.creditchina.gov.cn/xyxf/xygbfwjgmd/");
                break;
            case R.id.pay:
                // Hands the whole model to the buy screen together with the enterprise context
                // this screen received.
                NavigationUtils.startReportBuyActivity(this, reportModel, enterpriseId, enterpriseName, repairId);
                break;
            case R.id.image:
                //点击预览图
                ArrayList<String> photos = new ArrayList<>();
                photos.add(reportModel.getServiceThumbnail());
                NavigationUtils.startPreviewBlackImageActivity(this, photos);
                break;
            case R.id.institution_web:
                // A null or empty organization url is replaced with "", so the web view is never
                // started with null.
                if (TextUtils.isEmpty(reportModel.getOrganizationUrl())) {
                    reportModel.setOrganizationUrl("");
                }
                NavigationUtils.startWebViewActivity(this, reportModel.getOrganizationUrl());
                break;
        }
    }

    private void initView(ReportModel reportModel) {

        // Both price texts use the Android price with the coin suffix; a price of "30" reads
        // "30金币".
        buyPrice.setText(reportModel.getAndroidPrice() + "金币");

        if ("2".equals(isApplicableEnterprise)) {
            // Applicable reports show the service thumbnail; otherwise the picture comes from the
            // "identify" key of the model's home image map.
            image.setImageURI(reportModel.getServiceThumbnail());
        } else {
            image.setImageURI(reportModel.getHomeImage().get("identify"));
        }
        reportName.setText(reportModel.getReportName());
        price.setText(reportModel.getAndroidPrice() + "金币");
        buyNumber.setText(reportModel.getPurchaseVolume() + "人购买");
        // 机构图片
        institutionName.setText(reportModel.getOrganizationName());
        // The logo field holds a path that is appended to the OSS base url from Http.
        institutionLogo.setImageURI(Http.getOSSUrl() + reportModel.getOrganizationLogo());
        institutionWeb.setText(reportModel.getOrganizationName());
        // Ends the loading state started in onCreate.
        pageView.showContent();
    }
}
