/*
 * Runs the course purchase screen: it loads one course by the "courseId" intent extra, shows it,
 * then loads the member's wallet balance to decide what the pay button does. Control flows
 * loadData → initView → loadBaseData → initBalanceView, which sets isCanBuy; a pay tap then either
 * opens the wallet or, once the agreement box is ticked, goes orderAdd → payDialog → pay.
 * courseModel must be set before the balance request, because the balance check reads its price.
 * walletRechargeModel must be set before the confirmation dialog is built. After the first
 * successful balance load, onResume reloads the balance so a return from the wallet screen
 * refreshes the button.
 */
package com.lorravex.greencredit.module.course;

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
import com.melmemex.common.base.BaseModel;
import com.melmemex.common.utils.ToastUtils;
import com.melmemex.common.widget.PageLoadingView;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.base.ActivityManager;
import com.lorravex.greencredit.dto.WalletRechargeDTO;
import com.lorravex.greencredit.httptranslator.CourseTranslator;
import com.lorravex.greencredit.httptranslator.OrderTranslator;
import com.lorravex.greencredit.httptranslator.Translator;
import com.lorravex.greencredit.httptranslator.WalletRechargeTranslator;
import com.lorravex.greencredit.model.CourseModel;
import com.lorravex.greencredit.model.DataModel;
import com.lorravex.greencredit.model.OrderModel;
import com.lorravex.greencredit.model.RepairModel;
import com.lorravex.greencredit.model.WalletRechargeModel;
import com.lorravex.greencredit.network.Http;
import com.lorravex.greencredit.network.course.CourseApi;
import com.lorravex.greencredit.network.order.OrderApi;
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
 * 课程购买
 */
public class CourseBuyActivity extends BaseActivity implements View.OnClickListener {

    private CommonHeaderView commonHeader;
    private PageLoadingView pageView;

    private TextView buyPrice;
    private TextView pay;
    private SimpleDraweeView image;
    private TextView name;
    private TextView price;
    private TextView institutionName;
    private TextView expireDate;
    private TextView account;
    private TextView balance;
    private TextView creditProtocol;
    private TextView balanceText;
    private ImageView isAgree;

    /**
     * Only used on detail failure, where it is cleared right away, so showEmpty always gets true.
     */
    private List<DataModel> dataList = new ArrayList<>();
    private String id;
    /**
     * Set while a course detail request is in flight so a second loadData call returns at once.
     */
    private boolean isRefresh;
    /**
     * Mirrors the agreement checkbox image; a purchase is only placed while it is true.
     */
    private boolean isagree = false;
    /**
     * Set only by the balance callbacks: true when the balance covers the course price, false when
     * it does not, is empty, or the request errors.
     */
    private boolean isCanBuy = false;
    //是否是第一次请求账户余额接口
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getManager().addActivity(this);
        setContentView(R.layout.activity_course_buy);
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
        creditProtocol = findViewById(R.id.credit_protocol);
        isAgree = findViewById(R.id.is_agree);

        pageView.setContentView(content);
        pageView.showContent();

        id = getIntent().getStringExtra("courseId");
        initHeader();
        setListeners();
        loadData();
    }

    private void initHeader() {
        commonHeader.setBackgroundColor(getResources().getColor(R.color.transparent));
        commonHeader.setHeaderBg(getResources().getColor(R.color.transparent));
        commonHeader.setTitle("课程购买");
    }

    public void setListeners() {
        pay.setOnClickListener(this);
        creditProtocol.setOnClickListener(this);
        isAgree.setOnClickListener(this);
    }

    /**
     * The pay button has two roles. With enough balance it places the order, but only if the
     * agreement is ticked. Otherwise it opens the wallet so the user can top up.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.credit_protocol:
                String protocol = "file:///android_asset/service_user_protocol_training.html";
                NavigationUtils.startActivityWithUri(this,protocol);
                break;
            case R.id.is_agree:
                // Flips the flag and the checkbox image together so the two never disagree.
                if (isagree) {
                    isAgree.setBackgroundResource(R.mipmap.unchecked);
                    isagree = false;
                } else {
                    isAgree.setBackgroundResource(R.mipmap.checked);
                    isagree = true;
                }
                break;
            case R.id.pay:
                if(isCanBuy) {
                    if(isagree) {
                        orderAdd();
                    } else {
                        ToastUtils.showToastMessage("您目前尚未勾选信用报告用户协议，请先仔细阅读并同意相关条款");
                    }
                } else {
                    NavigationUtils.startMyWalletActivity(this);
                }
                break;

            default:
                break;
        }
    }

    /**
     * isFirst stays true until the first balance success, so the resume right after onCreate does
     * not duplicate the balance request that initView makes. It also means courseModel is already
     * loaded whenever this reloads the balance.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(!isFirst) {
            loadBaseData();

        }
    }

    /**
     * Fetches the course detail; on success it stores the model before initView, and initView then
     * triggers the balance request that needs it.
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
                   courseModel = model;
                   initView(model);
                }
            }

            @Override
            public void onRequestFinish() {
                // Resets the in-flight guard through requestFinish so later calls can request
                // again.
                pageView.showContent();
                requestFinish();
                super.onRequestFinish();
            }

            @Override
            public void onRequestFailure(com.melmemex.common.base.Error error) {
                super.onRequestFailure(error);
                // Clearing first makes the empty check true, so the empty state is shown on any
                // request failure.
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
     * Set by the detail request; read later for the price in the balance check, the order
     * parameters and the dialog text.
     */
    private CourseModel courseModel;

    private void requestFinish() {
        dismissProgressLoading();
        isRefresh = false;
    }

    /**
     * Kept from the latest balance success; getDialogContent reads its balance for the
     * confirmation text.
     */
    private WalletRechargeModel walletRechargeModel;

    private void loadBaseData() {
        Map<String, String> params = new HashMap<>();
        params.put("transactionPlatform", "MQ");
        WalletApi.memberAccounts(params, new WalletRechargeTranslator() {
            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                dismissProgressLoading();
            }

            @Override
            public void onRequestSuccess(WalletRechargeModel model) {
                super.onRequestSuccess(model);
                // Only a successful response enables the onResume refresh; a failed first load
                // leaves it disabled.
                isFirst = false;
                walletRechargeModel = model;
                //当前账户余额
                String balance = model.getAndroidAccountBalance();
                //累计支出
                String expenditureTotal = model.getExpenditureTotal();
                //累计充值
                String rechargeTotal = model.getRechargeTotal();
                // Compares the current balance with the course price and updates the button, which
                // decides the pay branch in onClick.
                initBalanceView(balance, courseModel.getAndroidPrice());

            }

            @Override
            public void onRequestError(WalletRechargeDTO response) {
                super.onRequestError(response);
                // A balance error makes the pay button open the wallet instead of ordering.
                isCanBuy = false;
            }
        });
    }

    /**
     * Both strings must parse as numbers when the balance is non-empty. For example, balance "120"
     * and price "100" gives 120 >= 100, so isCanBuy is true and the button reads 支付. Balance "80"
     * turns red, shows the shortfall note, and reads 充值并购买. An empty balance takes the same path
     * and is displayed as "0金币".
     */
    private void initBalanceView(String balance, String androidPrice) {
        this.balance.setVisibility(View.VISIBLE);
        balanceText.setVisibility(View.GONE);
        this.balance.setTextColor(getResources().getColor(R.color.app_color));
        if(!TextUtils.isEmpty(balance)) {
            if(Double.parseDouble(balance) >= Double.parseDouble(androidPrice)) {
                isCanBuy = true;
                pay.setText("支付");
            } else {
                this.balance.setTextColor(Color.parseColor("#F74F3D"));
                balanceText.setVisibility(View.VISIBLE);
                isCanBuy = false;
                pay.setText("充值并购买");
            }
        } else {
            isCanBuy = false;
            this.balance.setTextColor(Color.parseColor("#F74F3D"));
            balanceText.setVisibility(View.VISIBLE);
            pay.setText("充值并购买");
            balance = "0";
        }
        this.balance.setText(balance + "金币");
        pay.setVisibility(View.VISIBLE);
    }

    /**
     * Must run after courseModel is assigned, because the loadBaseData call at its end reads
     * courseModel's price.
     */
    private void initView(CourseModel model) {
        buyPrice.setText(model.getAndroidPrice() + "金币");
        image.setImageURI(Http.getOSSUrl() + model.getThumbnail());
        name.setText(model.getName());
        price.setText(model.getAndroidPrice() + "金币");
        institutionName.setText(model.getOrganizationName());
        expireDate.setText(model.getExpirationDate());
        account.setText(UserUtils.getUser().getCellphone());
        loadBaseData();
    }

    /**
     * 购买
     */
    private void orderAdd() {
        // Order parameters come from the loaded course plus a repair record stored in DataPref.
        // With no stored record, the enterprise and record ids are sent as empty strings.
        showProgressLoading();
        RepairModel repairModel = DataPref.readRepairModel();
        String reportId = "";
        String address = "";
        if (repairModel != null) {
            reportId = repairModel.getId();
            address = repairModel.getEnterpiseId();
        }

        Map<String, String> params = new HashMap<>();
        params.put("price", courseModel.getAndroidPrice());
        params.put("courseId", courseModel.getId());
        params.put("enterpriseId", address);
        params.put("repairRecordId", reportId);
        params.put("transactionPlatform", "MQ");
        OrderApi.orderAdd(params, new OrderTranslator() {
            @Override
            public void onRequestSuccess(OrderModel model) {
                super.onRequestSuccess(model);
                // The new order's id is carried into the confirmation dialog so the positive
                // button can pay that exact order.
                String id = model.getId();
                payDialog(id);
            }

            @Override
            public void onRequestFinish() {
                dismissProgressLoading();
                super.onRequestFinish();
            }
        });
    }

    /**
     * 余额与课程费用
     *
     * @return
     */
    private SpannableString getDialogContent() {
        // Builds the confirmation text and colours two ranges of it. The balance starts at 5, the
        // length of 当前余额为. The price starts at balance length + 15, because the newline plus
        // 您当前选择的课程共 adds 10 more characters. For example, "120金币" (length 5) is coloured from 5 to
        // 10, and the price from 20. Editing the fixed text requires updating both offsets.
        String textColor = "#FB9842";
        String price = courseModel.getAndroidPrice() + "金币";
        String accountBalance = walletRechargeModel.getAndroidAccountBalance() +
                "金币";
        String content = "当前余额为" + accountBalance + "\n您当前选择的课程共"
                + price + "\n确定支付吗？";
        SpannableString spannableString = new SpannableString(content);
        ForegroundColorSpan appColorSpan = new ForegroundColorSpan(Color.parseColor(textColor));
        spannableString.setSpan(appColorSpan, 5, accountBalance.length() + 5
                , Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        int length = accountBalance.length() + 15;
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(textColor))
                , length, length + price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * The dialog cannot be cancelled, so the user must choose. The negative button closes every
     * activity tracked by ActivityManager and opens the order list. The positive button pays the
     * order.
     */
    private void payDialog(final String orderId) {
        final QXYAlertWithIconDialog materialDialog = new QXYAlertWithIconDialog(this, "", "reportBuy");
        materialDialog.setIcon(R.mipmap.pay_icon).setTip(getDialogContent());
        materialDialog.setNegativeBtn("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
                ActivityManager.getManager().finishAllActivity();
                NavigationUtils.startMyOrderActivity(CourseBuyActivity.this);
            }
        }).setPositiveBtn("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
                pay(orderId);
            }
        }).setCancelable(false).show();
    }

    /**
     * On success it starts the training screen before closing the tracked activities, so the app
     * still has a screen to show.
     */
    private void pay(String orderId) {
        showProgressLoading();
        OrderApi.pay(orderId, new Translator() {
            @Override
            public void onRequestSuccess(BaseModel response) {
                super.onRequestSuccess(response);
                NavigationUtils.startMyTrainingActivity(CourseBuyActivity.this);
                ActivityManager.getManager().finishAllActivity();
            }

            @Override
            public void onRequestFinish() {
                dismissProgressLoading();
                super.onRequestFinish();
            }
        });
    }

    /**
     * Pairs with the transparent header set in initHeader so the layout draws under the status
     * bar.
     */
    @Override
    public boolean translucentStatusBar() {
        return true;
    }
}
