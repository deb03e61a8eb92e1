/*
 * Lets the user buy one credit report with wallet coins. onCreate reads the report model and
 * enterprise extras from the intent. loadData then fetches the report detail, initView fills the
 * screen, and loadBaseData fetches the wallet balance, which initBalanceView compares with the
 * price to decide whether the pay button buys directly or sends the user to the wallet. Buying
 * runs in a fixed order: orderAdd creates an order, payDialog asks for confirmation, and pay
 * settles the order and opens the report preview. reportModel and walletRechargeModel are filled
 * by those responses and read by the later steps, and ActivityManager closes this and other
 * tracked screens when the flow ends.
 */
package com.lorravex.greencredit.module.report;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.utils.ToastUtils;
import com.melmemex.common.widget.PageLoadingView;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.base.ActivityManager;
import com.lorravex.greencredit.httptranslator.OrderTranslator;
import com.lorravex.greencredit.httptranslator.PayTranslator;
import com.lorravex.greencredit.httptranslator.ReportServiceTranslator;
import com.lorravex.greencredit.httptranslator.WalletRechargeTranslator;
import com.lorravex.greencredit.model.DataModel;
import com.lorravex.greencredit.model.OrderModel;
import com.lorravex.greencredit.model.PayModel;
import com.lorravex.greencredit.model.RepairModel;
import com.lorravex.greencredit.model.ReportModel;
import com.lorravex.greencredit.model.WalletRechargeModel;
import com.lorravex.greencredit.network.Http;
import com.lorravex.greencredit.network.order.OrderApi;
import com.lorravex.greencredit.network.report.ReportApi;
import com.lorravex.greencredit.network.wallet.WalletApi;
import com.lorravex.greencredit.sp.DataPref;
import com.lorravex.greencredit.utils.NavigationUtils;
import com.lorravex.greencredit.utils.UserUtils;
import com.lorravex.greencredit.view.CommonHeaderView;
import com.lorravex.greencredit.view.QXYAlertWithIconDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述: 信用报告购买
 */
public class ReportBuyActivity extends BaseActivity implements View.OnClickListener {

    private CommonHeaderView commonHeader;

    private TextView name;
    private TextView price;
    private SimpleDraweeView image;
    private TextView institutionName;// 机构名称
    private TextView expireDate;
    private PageLoadingView pageView;
    private boolean isRefresh;
    private List<DataModel> dataList = new ArrayList<>();
    private String id;
    private ReportModel model;
    private RelativeLayout protocol;
    private TextView account;
    private TextView buyPrice;
    private TextView pay;
    private ImageView isAgree;
    private TextView balance;
    private TextView creditProtocol;

    /**
     * Whether the user has agreed to the report protocol; pay only proceeds when it is true, and
     * initView presets it when no agreement is needed.
     */
    private boolean isagree = false;
    private ReportModel reportModel;
    private TextView balanceText;
    private String creditProtocolText;
    /**
     * Set by initBalanceView: true only when the balance covers the report price.
     */
    private boolean isCanBuy = false;
    private WalletRechargeModel walletRechargeModel;
    private String enterpriseId;
    private String isApplicableEnterprise;
    private String enterpriseName;
    private String repairId;
    private String orderId;
    /**
     * Stays true until the first wallet request succeeds, so onResume doesn't reload the balance
     * before the detail has arrived.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_buy);

        // Registered so that finishAllActivity in payDialog and pay also closes this screen.
        ActivityManager.getManager().addActivity(this);

        commonHeader = findViewById(R.id.common_header);
        RelativeLayout content = findViewById(R.id.content);
        pageView = findViewById(R.id.page_view);
        buyPrice = findViewById(R.id.buy_price);
        pay = findViewById(R.id.pay);
        image = findViewById(R.id.image);
        name = findViewById(R.id.name);
        price = findViewById(R.id.price);
        institutionName = findViewById(R.id.institution_name);
        expireDate = findViewById(R.id.expire_date);
        account = findViewById(R.id.account);
        balanceText = findViewById(R.id.balance_text);
        balance = findViewById(R.id.balance);
        protocol = findViewById(R.id.protocol);
        creditProtocol = findViewById(R.id.credit_protocol);
        isAgree = findViewById(R.id.is_agree);

        pageView.setContentView(content);
        pageView.showContent();
        enterpriseId = getIntent().getStringExtra("enterpriseId");
        // The "model" extra is required: its id and applicable-enterprise flag are read right away
        // and drive the detail request.
        model = (ReportModel) getIntent().getSerializableExtra("model");
        enterpriseName = getIntent().getStringExtra("enterpriseName");
        repairId = getIntent().getStringExtra("repairId");

        id = model.getId();
        isApplicableEnterprise = model.getIsApplicableEnterprise();
        initHeader();
        setListeners();
        loadData();
    }

    private void initHeader() {
        commonHeader.setBackgroundColor(getResources().getColor(R.color.transparent));
        commonHeader.setHeaderBg(getResources().getColor(R.color.transparent));
        commonHeader.setTitle("信用报告购买");
    }


    public void setListeners() {
        pay.setOnClickListener(this);
        creditProtocol.setOnClickListener(this);
        isAgree.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay:
                // With too little balance the button opens the wallet instead; coming back
                // triggers onResume, which refreshes the balance and can switch the button to
                // direct payment.
                if (isCanBuy) {
                    if (isagree) {
                        orderAdd();
                    } else {
                        ToastUtils.showToastMessage("您目前尚未勾选信用报告用户协议，请先仔细阅读并同意相关条款");
                    }
                } else {
                    NavigationUtils.startMyWalletActivity(this);
                }
                break;
            case R.id.is_agree:
                // Toggles the checkbox image and the flag together so they stay in step.
                if (isagree) {
                    isAgree.setBackgroundResource(R.mipmap.unchecked);
                    isagree = false;
                } else {
                    isAgree.setBackgroundResource(R.mipmap.checked);
                    isagree = true;  // isAgree 是否协议选择    适用企业协议勾选
                }
                break;
            case R.id.credit_protocol:
                // reportModel is null until the detail request succeeds, so taps before then do
                // nothing.
                if (reportModel != null) {
                    NavigationUtils.startFileOpenActivity(this, Http.getOSSUrl() + reportModel.getAttachment().get("identify"), reportModel.getAttachment().get("name"), "用户协议", false);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped on the first resume because the detail request loads the balance itself; later
        // resumes refresh it, for example after recharging in the wallet.
        if (!isFirst) {
            loadBaseData();
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {
        if (isRefresh) {
            return;
        }
        isRefresh = true;

        // Requests the detail for the report id, scoped by the applicable-enterprise flag and the
        // enterprise id from the intent.
        ReportApi.serviceDetail(id, isApplicableEnterprise, enterpriseId, new ReportServiceTranslator() {
            @Override
            public void onRequestSuccess(ReportModel data) {
                super.onRequestSuccess(data);
                if (data != null) {
                    reportModel = data;
                    initView(data);//基础信息
                }

            }

            @Override
            public void onRequestFinish() {
                // The content view is shown whenever the request ends, and requestFinish then
                // drops the progress loader and reopens loadData.
                pageView.showContent(true);
                requestFinish();
                super.onRequestFinish();
            }

            @Override
            public void onRequestFailure(com.melmemex.common.base.Error error) {
                super.onRequestFailure(error);
                // dataList is only ever cleared in this class, so a failed detail request always
                // shows the empty view.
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
     * Clears the in-flight flag so that loadData can run again.
     */
    private void requestFinish() {
        dismissProgressLoading();
        isRefresh = false;
    }

    private void initView(ReportModel model) {
        buyPrice.setText(model.getAndroidPrice() + "金币");
        image.setImageURI(Http.getOSSUrl() + model.getThumbnail().get("identify"));
        name.setText(model.getReportName());
        price.setText(model.getAndroidPrice() + "金币");
        institutionName.setText(model.getOrganizationName());
        expireDate.setText(model.getCreditRating());
        account.setText(UserUtils.getUser().getCellphone());
        // An agreement value of "-2" hides the protocol row and marks the user as agreed, so
        // paying needs no checkbox tap.
        if ("-2".equals(model.getIsAgreement())) {
            creditProtocolText = "";
            protocol.setVisibility(View.GONE);
            isagree = true;
        } else {
            creditProtocolText = Http.getOSSUrl() + model.getAttachment().get("identify");
        }
        // Called only after reportModel has been set, because the balance callback reads its
        // price.
        loadBaseData();    //账户基础信息
    }

    private void loadBaseData() {
        Map<String, String> map = new HashMap<>();
        map.put("transactionPlatform", "MQ");
        WalletApi.memberAccounts(map, new WalletRechargeTranslator() {
            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                dismissProgressLoading();
            }

            @Override
            public void onRequestSuccess(WalletRechargeModel data) {
                super.onRequestSuccess(data);
                // isFirst flips only on success, so after a failed first balance request onResume
                // still skips reloading.
                isFirst = false;
                walletRechargeModel = data;
                String balance = data.getAndroidAccountBalance();// 余额
                String cost = data.getExpenditureTotal(); // 支出金额
                String income = data.getRechargeTotal(); // 收入总金额
                initBalanceView(balance, reportModel.getAndroidPrice());
            }
        });
    }

    /**
     * @param balance     账户余额
     * @param reportPrice 信用报告价格
     */
    private void initBalanceView(String balance, String reportPrice) {
        this.balance.setVisibility(View.VISIBLE);
        balanceText.setVisibility(View.GONE);
        this.balance.setTextColor(getResources().getColor(R.color.app_color));
        // Example: balance "50" and price "30" compare as 50.0 >= 30.0, so the button reads 支付 and
        // buys directly; balance "20" against the same price turns red, shows the warning text and
        // makes the button offer a recharge.
        if (!TextUtils.isEmpty(balance)) {
            if (Double.parseDouble(balance) >= Double.parseDouble(reportPrice)) {
                isCanBuy = true;
                pay.setText("支付");
            } else {
                this.balance.setTextColor(Color.parseColor("#F74F3D"));
                balanceText.setVisibility(View.VISIBLE);
                isCanBuy = false;
                pay.setText("充值并购买");
            }
        } else {
            // An empty balance is treated like too little and is displayed as 0 coins.
            isCanBuy = false;
            pay.setText("充值并购买");
            this.balance.setTextColor(Color.parseColor("#F74F3D"));
            balanceText.setVisibility(View.VISIBLE);
            balance = "0";
        }
        this.balance.setText(balance + "金币");
        pay.setVisibility(View.VISIBLE);
    }

    private void orderAdd() {
        showProgressLoading();
        // The repair record and enterprise ids come from the stored repair model, not from the
        // intent extras; when none is stored, both are sent as empty strings.
        RepairModel model = DataPref.readRepairModel();
        String repairRecordId = "";
        String enterpiseId = "";
        if (model != null) {
            repairRecordId = model.getId();  // 报告修复记录id
            enterpiseId = model.getEnterpiseId(); // 企业id
        }
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("price", reportModel.getAndroidPrice());
        mapParams.put("serviceId", reportModel.getId());
        mapParams.put("enterpriseId", enterpiseId); // 企业id
        mapParams.put("repairRecordId", repairRecordId); // 企业修复的报告id
        mapParams.put("transactionPlatform", "MQ");
        OrderApi.serviceOrderAdd(mapParams, new OrderTranslator() {
            @Override
            public void onRequestSuccess(OrderModel data) {
                super.onRequestSuccess(data);
                // The new order id is kept in a field because pay later passes it to the preview
                // screen.
                orderId = data.getId();
                payDialog(orderId);
            }

            @Override
            public void onRequestFinish() {
                dismissProgressLoading();
                super.onRequestFinish();
            }
        });
    }

    /**
     * @return Dialog内容
     */
    private SpannableString getDialogContent() {
        String reportPrice = reportModel.getAndroidPrice() + "金币";  // 信用报告价格
        String balance = walletRechargeModel.getAndroidAccountBalance() + "金币"; // 余额
        int balanceLength = balance.length();
        int priceLength = reportPrice.length();
        SpannableString spanString = new SpannableString("当前余额为" + balance + "\n" + "您当前选择的报告共" + reportPrice + "\n" + "确定支付吗？");
        // Offsets follow the fixed text: 当前余额为 is 5 characters, and the newline plus 您当前选择的报告共
        // adds 10 more before the price. Example: balance 120金币 (length 5) is coloured from 5 to
        // 10, and price 30金币 (length 4) from 20 to 24. walletRechargeModel is set by now, since
        // paying is only possible after a balance response made isCanBuy true.
        int start = 5;
        ForegroundColorSpan balanceSpan = new ForegroundColorSpan(Color.parseColor("#FB9842"));
        spanString.setSpan(balanceSpan, start, start + balanceLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan balanceSpan1 = new ForegroundColorSpan(Color.parseColor("#FB9842"));
        spanString.setSpan(balanceSpan1, start + balanceLength + 10, start + balanceLength + 10 + priceLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    private void payDialog(final String paymentId) {
        final QXYAlertWithIconDialog materialDialog = new QXYAlertWithIconDialog(this, "", "reportBuy")
                .setIcon(R.mipmap.pay_icon)
                .setTip(getDialogContent());
        // Declining leaves the created order unpaid, closes every tracked screen and opens the
        // order list; the dialog can't be dismissed any other way.
        materialDialog.setNegativeBtn("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        materialDialog.dismiss();
                        ActivityManager.getManager().finishAllActivity();
                        NavigationUtils.startMyOrderActivity(ReportBuyActivity.this);
                    }
                })
                .setPositiveBtn("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        materialDialog.dismiss();
                        pay(paymentId);
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Pays the order created in orderAdd; id is the order id passed through payDialog.
     */
    private void pay(String id) {
        showProgressLoading();
        OrderApi.servicePay(id, new PayTranslator() {
            @Override
            public void onRequestSuccess(PayModel data) {
                super.onRequestSuccess(data);
                // The preview is opened before the tracked screens, including this one, are
                // finished.
                NavigationUtils.startReportBuyPreviewActivity(ReportBuyActivity.this, orderId, repairId, enterpriseName);
                ActivityManager.getManager().finishAllActivity();
            }

            @Override
            public void onRequestFinish() {
                dismissProgressLoading();
                super.onRequestFinish();
            }
        });
    }


    @Override
    public boolean translucentStatusBar() {
        return true;
    }
}
