/*
 * Offers two buttons, each asking the server for a payment order and handing the response to a
 * payment SDK. WeChat receives a PayReq sent through IWXAPI, and Alipay runs in PayTask on a
 * worker thread. Both requests send an empty payment id. The Alipay result reaches the main thread
 * through mHandler as an SDK_PAY_FLAG message, and the handler opens WXPayEntryActivity with "0"
 * or "-1" as the outcome. A progress indicator is shown when a request starts and dismissed in
 * onRequestFinish.
 */
package com.lorravex.greencredit.module.pay;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.EnvUtils;
import com.alipay.sdk.app.PayTask;
import com.melmemex.common.base.BaseActivity;
import com.lorravex.greencredit.PayResult;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.httptranslator.PayTranslator;
import com.lorravex.greencredit.model.PayModel;
import com.lorravex.greencredit.network.order.OrderApi;
import com.lorravex.greencredit.utils.NavigationUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class PayActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Tags the message posted from the Alipay thread so handleMessage can recognise it.
     */
    private static final int SDK_PAY_FLAG = 1;

    private TextView wechatPay;
    private TextView aliPay;
    private IWXAPI api;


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
                    // Exactly "9000", or any status containing "600", opens the result page with
                    // "0". Everything else opens it with "-1". For example, "6001" contains "600"
                    // and takes the "0" path, while "4000" takes "-1". A null status would throw
                    // at contains.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        //跳转到支付成功页面
                        NavigationUtils.startWXPayEntryActivity(PayActivity.this, "0", "");
                    } else if (resultStatus.contains("600")){
                        NavigationUtils.startWXPayEntryActivity(PayActivity.this, "0", "");
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        //跳转到支付失败页面
                        NavigationUtils.startWXPayEntryActivity(PayActivity.this, "-1", "");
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

        setContentView(R.layout.pay);
        // This field is set here, but the WeChat callback builds and uses its own local IWXAPI
        // with the same id.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wechatPay = findViewById(R.id.wechat_pay);
        aliPay = findViewById(R.id.ali_pay);
        wechatPay.setOnClickListener(this);
        aliPay.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Any other view id falls through and does nothing.
        switch (v.getId()) {
            case R.id.wechat_pay:
                wechatPay();
                break;
            case R.id.ali_pay:
                pay();
                break;
        }
    }

    private void pay() {
        // The loading shown here is dismissed in onRequestFinish. The alipay_sdk string from the
        // response is the order string passed to payV2.
        showProgressLoading();
        OrderApi.alipayAppPay("", new PayTranslator() {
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

    private void wechatPay() {
        showProgressLoading();

        OrderApi.wechatAppPay("", new PayTranslator() {
            @Override
            public void onRequestSuccess(PayModel result) {
                super.onRequestSuccess(result);

                // The local api shadows the field. Every PayReq field comes from the server's
                // wechatSdk map, and a missing key leaves that field null.
                IWXAPI api = WXAPIFactory.createWXAPI(PayActivity.this, "YOUR_WECHAT_APP_ID");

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
        // Switches the Alipay SDK's process-wide environment to sandbox before every payment.
        EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX);
        final String orderInfo1 = orderInfo;   // 订单信息
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                // The resulting map is not read on this thread beyond logging. It is posted back
                // through mHandler for interpretation on the main thread.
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
