/*
 * Payment screen for one wallet item. It reads a WalletListModel and a paymentId from the
 * launching intent and shows the product name, amount and the user's phone number. The user picks
 * WeChat or Alipay, and payType keeps that choice until the pay button is tapped. The pay button
 * sends paymentId to the matching server endpoint and passes the returned order to that SDK. For
 * Alipay, the SDK runs on a worker thread and its result comes back through mHandler on the main
 * thread. The handler opens the result page with paymentId and, on "9000", finishes this screen.
 */
package com.lorravex.greencredit.module.pay;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.EnvUtils;
import com.alipay.sdk.app.PayTask;
import com.melmemex.common.base.BaseActivity;
import com.lorravex.greencredit.PayResult;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.base.ActivityManager;
import com.lorravex.greencredit.httptranslator.PayTranslator;
import com.lorravex.greencredit.model.PayModel;
import com.lorravex.greencredit.model.WalletListModel;
import com.lorravex.greencredit.network.order.OrderApi;
import com.lorravex.greencredit.utils.NavigationUtils;
import com.lorravex.greencredit.utils.UserUtils;
import com.lorravex.greencredit.view.CommonHeaderView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class SelectPayMethodActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Marks the Alipay result message sent from payThread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    private CommonHeaderView commonHeader;
    private LinearLayout payView;
    private TextView productName;
    private TextView amount;
    private TextView account;

    private RelativeLayout wechatPayView;
    private ImageView wechatPaySelect;
    private RelativeLayout aliPayView;
    private ImageView aliPaySelect;

    // 0是微信，1是阿里
    private int payType = 0;


    private WalletListModel model;
    /**
     * The same paymentId goes to both server pay calls and to the result page, so the result
     * screen can refer to the order.
     */
    private String paymentId;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();// 同步返回需要验证的信息
                    // There are three outcomes. "9000" opens the result page with "0" and finishes
                    // this activity, so Back does not return here. Any status containing "600"
                    // does nothing, leaving the user here to choose again. Anything else opens the
                    // result page with "-1" but keeps this activity beneath it.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        //跳转到支付成功页面
                        NavigationUtils.startWXPayEntryActivity(SelectPayMethodActivity.this, "0", paymentId);
                        finish();
                    } else if (resultStatus.contains("600")){
                        // 状态码含600时不跳转
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        //跳转到支付失败页面
                        NavigationUtils.startWXPayEntryActivity(SelectPayMethodActivity.this, "-1", paymentId);
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getManager().addActivity(this);
        setContentView(R.layout.activity_select_pay_method);

        commonHeader = findViewById(R.id.common_header);
        payView = findViewById(R.id.pay_view);
        productName = findViewById(R.id.product_name);
        amount = findViewById(R.id.amount);
        account = findViewById(R.id.account);
        wechatPayView = findViewById(R.id.wechat_pay_view);
        wechatPaySelect = findViewById(R.id.wechat_pay_select);
        aliPayView = findViewById(R.id.ali_pay_view);
        aliPaySelect = findViewById(R.id.ali_pay_select);

        // The intent must carry "model"; without it, model is null and model.getName below throws.
        model = (WalletListModel) getIntent().getSerializableExtra("model");
        paymentId = getIntent().getStringExtra("paymentId");

        initHeader();
        setListener();

        String name1 = model.getName();
        SpannableString spannableString = new SpannableString(name1);
        // Shrinks the last two characters of the name to 13dp; the true flag makes the size dip
        // rather than pixels. For a six-character name, the span covers indexes 4 to 6. A name
        // shorter than two characters gives a negative start, and setSpan throws.
        spannableString.setSpan(new AbsoluteSizeSpan(13, true), name1.length() - 2, name1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        productName.setText(spannableString);

        amount.setText(model.getAmount());
        // Requires a logged-in user, because getUser's result is dereferenced directly.
        account.setText(UserUtils.getUser().getCellphone());

    }

    private void initHeader() {
        commonHeader.setTitle("请您支付");
    }

    private void setListener() {
        wechatPayView.setOnClickListener(this);
        aliPayView.setOnClickListener(this);
        payView.setOnClickListener(this);
    }

    /**
     * The two method rows only record payType and swap the selection icons; nothing is sent until
     * pay_view is tapped. Any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wechat_pay_view:
                payType = 0;
                wechatPaySelect.setImageResource(R.mipmap.pay_selected);
                aliPaySelect.setImageResource(R.mipmap.pay_unselected);
                break;
            case R.id.ali_pay_view:
                payType = 1;
                wechatPaySelect.setImageResource(R.mipmap.pay_unselected);
                aliPaySelect.setImageResource(R.mipmap.pay_selected);
                break;
            case R.id.pay_view:
                // payType 0, the default before any row is tapped, means WeChat; any other value
                // means Alipay.
                if(payType == 0) {
                    wechatPay(paymentId);
                } else {
                    aliPay(paymentId);
                }
                break;
        }
    }

    private void aliPay(String paymentId) {
        showProgressLoading();
        // Loading is shown before the request and dismissed in onRequestFinish. On success, the
        // alipay_sdk order string goes to payV2.
        OrderApi.alipayAppPay(paymentId, new PayTranslator() {
            @Override
            public void onRequestSuccess(PayModel result) {
                super.onRequestSuccess(result);
                String orderInfo = result.getAlipay_sdk();
                payV2(orderInfo);
            }

            @Override
            public void onRequestFinish() {
                dismissProgressLoading();
                super.onRequestFinish();
            }
        });
    }

    private void wechatPay(String paymentId) {
        showProgressLoading();

        OrderApi.wechatAppPay(paymentId, new PayTranslator() {
            @Override
            public void onRequestSuccess(PayModel result) {
                super.onRequestSuccess(result);

                // A new IWXAPI is created per payment. The PayReq fields are copied key by key
                // from the server's wechatSdk map, and any missing key leaves its field null.
                IWXAPI api = WXAPIFactory.createWXAPI(SelectPayMethodActivity.this, "YOUR_WECHAT_APP_ID");

                Map<String, String> weChatSdk = result.getWechatSdk();
                PayReq req = new PayReq();
                req.appId = weChatSdk.get("appid");
                req.partnerId = weChatSdk.get("partnerid");
                req.prepayId = weChatSdk.get("prepayid");
                req.nonceStr = weChatSdk.get("noncestr");
                req.timeStamp = weChatSdk.get("timestamp");
                req.packageValue = weChatSdk.get("package");
                req.sign = weChatSdk.get( "sign");
                req.extData = "app data"; // optional
                api.sendReq(req);
            }

            @Override
            public void onRequestFinish() {
                dismissProgressLoading();
                super.onRequestFinish();
            }
        });

    }

    public void payV2(String orderInfo) {
        // Puts the Alipay SDK into its sandbox environment for this and later payments in the
        // process.
        EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX);
        final String orderInfo1 = orderInfo;   // 订单信息
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask receives this activity as its host. Its result map reaches the UI only
                // through the message sent to mHandler.
                PayTask alipay = new PayTask(SelectPayMethodActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo1, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
