/*
 * Shows one order's details, loaded by the orderId and orderType passed in the intent, and lets
 * the user cancel, pay for, delete or open the product behind it. An orderType of "train" selects
 * the training-order endpoints and screens, and any other value, null included, selects the
 * service-order ones. Each detail response is stored in orderModel and passed to initView, which
 * copies its status into the status field. The two bottom buttons read that field on each click to
 * choose their action. Cancel and pay reload the detail on success so the screen redraws with the
 * new status, delete closes the activity, and a pending order shows a countdown to one hour after
 * creation.
 */
package com.lorravex.greencredit.module.order;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.base.BaseModel;
import com.melmemex.common.utils.DateUtils;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.httptranslator.PayTranslator;
import com.lorravex.greencredit.httptranslator.ServiceOrderTranslator;
import com.lorravex.greencredit.httptranslator.TrainOrderTranslator;
import com.lorravex.greencredit.httptranslator.Translator;
import com.lorravex.greencredit.httptranslator.WalletRechargeTranslator;
import com.lorravex.greencredit.model.OrderModel;
import com.lorravex.greencredit.model.PayModel;
import com.lorravex.greencredit.model.WalletRechargeModel;
import com.lorravex.greencredit.network.Http;
import com.lorravex.greencredit.network.order.OrderApi;
import com.lorravex.greencredit.network.wallet.WalletApi;
import com.lorravex.greencredit.utils.NavigationUtils;
import com.lorravex.greencredit.view.CommonHeaderView;
import com.lorravex.greencredit.view.QXYAlertWithIconDialog;
import com.lorravex.greencredit.view.QXYDialog;

import java.util.HashMap;
import java.util.Map;

public class MyOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    private CommonHeaderView commonHeader;

    private TextView orderStatusText;
    private TextView orderCloseTime;
    private ImageView orderStatusImage;
    private SimpleDraweeView image;
    private TextView name;
    private TextView price;
    private TextView institutionName;
    private TextView account;
    private TextView orderNumber;
    private TextView orderCreateTime;
    private RelativeLayout orderPayTimeView;
    private TextView orderPayTime;
    private RelativeLayout orderCancelTimeView;
    private TextView orderCancelTime;
    private TextView snapShot;
    private TextView but1, but2;

    /**
     * Set while a detail request is in flight, so a second load call returns at once instead of
     * sending an overlapping request; both load methods share this one flag.
     */
    private boolean isRefresh;
    private String orderId;
    private String orderType;
    /**
     * Last loaded detail; null until the first load succeeds, which is why the snapshot click
     * checks it before use.
     */
    private OrderModel orderModel;
    /**
     * Status code of the last loaded order: "0" is awaiting payment, "2" is completed, and
     * initView treats any other value as closed.
     */
    private String status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_detail);
        commonHeader = findViewById(R.id.common_header);
        orderStatusText = findViewById(R.id.order_status_text);
        orderCloseTime = findViewById(R.id.order_close_time);
        orderStatusImage = findViewById(R.id.order_status_image);
        image = findViewById(R.id.image);
        name = findViewById(R.id.name);
        price = findViewById(R.id.price);
        institutionName = findViewById(R.id.institution_name);
        account = findViewById(R.id.account);
        orderNumber = findViewById(R.id.order_number);
        orderCreateTime = findViewById(R.id.order_create_time);
        orderPayTimeView = findViewById(R.id.order_pay_time_view);
        orderPayTime = findViewById(R.id.order_pay_time);
        orderCancelTimeView = findViewById(R.id.order_cancel_time_view);
        orderCancelTime = findViewById(R.id.order_cancel_time);

        snapShot = findViewById(R.id.snap_shot);
        but1 = findViewById(R.id.but1);
        but2 = findViewById(R.id.but2);

        // Read once here; every later request in this screen reuses these two values rather than
        // reading the intent again.
        orderId = getIntent().getStringExtra("orderId");
        orderType = getIntent().getStringExtra("orderType");

        initHeader();

        initListener();

        // The initial load picks its endpoint the same way as every other action here, so the
        // order type decides the whole screen's behaviour.
        if ("train".equals(orderType)) {
            loadTrainOrderData();
        } else {
            loadServiceOrderData();
        }
    }

    private void initHeader() {
        commonHeader.setBackgroundColor(getResources().getColor(R.color.transparent));
        commonHeader.setHeaderBg(getResources().getColor(R.color.transparent));
        commonHeader.setTitle("订单详情");
    }

    private void initListener() {
        but1.setOnClickListener(this);
        but2.setOnClickListener(this);
        snapShot.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // but1 cancels only when status is "0" and otherwise does nothing; but2 pays when status
        // is "0", opens the user's courses or reports when it is "2", and deletes in every other
        // case, including before any load has set status.
        switch (v.getId()) {
            case R.id.but1:

                if ("0".equals(status)) {
                    orderCancel();
                } else if ("2".equals(status)) {
                }

                break;
            case R.id.but2:

                if ("0".equals(status)) {
                    loadBaseData(orderModel);
                } else if ("2".equals(status)) {
                    if ("train".equals(orderType)) {
                        NavigationUtils.startMyTrainingActivity(this);
                    } else {
                        NavigationUtils.startMyReportActivity(this);
                    }
                } else {
                    orderDelete();
                }

                break;
            case R.id.snap_shot:
                // With no detail loaded there is no snapshot to open, so the tap is ignored.
                if (orderModel == null) {
                    break;
                }

                if ("train".equals(orderType)) {
                    NavigationUtils.startCourseSnapshotActivity(this, orderModel.getSnapshot(), orderModel.getTransactionPlatform());
                } else {
                    // Report snapshots also take the thumbnail's identify entry, the same value
                    // initView shows as the product image.
                    NavigationUtils.startReportSnapshotActivity(this, orderModel.getSnapshot(), orderModel.getTransactionPlatform(), orderModel.getThumbnail().get("identify"));
                }

                break;
        }
    }

    /**
     * Fetches the training-order detail and redraws the screen from it; cancel and pay call this
     * again so the new status is shown.
     */
    private void loadTrainOrderData() {
        if (isRefresh) {
            return;
        }
        isRefresh = true;

        OrderApi.trainOrdersDetail(orderId, new TrainOrderTranslator() {
            @Override
            public void onRequestSuccess(OrderModel orderModel) {
                super.onRequestSuccess(orderModel);
                MyOrderDetailActivity.this.orderModel = orderModel;
                initView(orderModel);
            }

            @Override
            public void onRequestFinish() {
                // Must be reset here, or every later load, including the reloads after cancel and
                // pay, would return early at the guard.
                isRefresh = false;
                super.onRequestFinish();
            }
        });
    }

    /**
     * Same flow as loadTrainOrderData against the service-order endpoint, sharing the isRefresh
     * guard.
     */
    private void loadServiceOrderData() {
        if (isRefresh) {
            return;
        }
        isRefresh = true;

        OrderApi.serviceOrdersDetail(orderId, new ServiceOrderTranslator() {
            @Override
            public void onRequestSuccess(OrderModel orderModel) {
                super.onRequestSuccess(orderModel);
                MyOrderDetailActivity.this.orderModel = orderModel;
                initView(orderModel);
            }

            @Override
            public void onRequestFinish() {
                isRefresh = false;
                super.onRequestFinish();
            }
        });
    }

    /**
     * Chooses one of three layouts from the status code, then fills the product and order fields,
     * which are set the same way whatever the status.
     */
    private void initView(OrderModel orderModel) {
        status = orderModel.getStatus();

        if ("0".equals(status)) {
            orderStatusText.setText("等待买家付款");
            orderCloseTime.setText("剩余XX小时XX分XX秒后自动关闭交易");
            orderCloseTime.setVisibility(View.VISIBLE);
            orderStatusImage.setImageResource(R.mipmap.order_wait_pay);
            but1.setText("取消订单");
            but1.setVisibility(View.VISIBLE);
            but2.setText("支付");

            // Pending and completed orders show the payment-time row, closed orders show the
            // cancel-time row instead.
            orderPayTimeView.setVisibility(View.VISIBLE);
            orderCancelTimeView.setVisibility(View.GONE);

            // The deadline is one hour after creation: an order created at 10:00 and viewed at
            // 10:20 starts a 40-minute countdown, while one viewed at 11:05 shows the timeout text
            // at once.
            long createTime = DateUtils.stringToMilliSeconds(orderModel.getCreateTime());
            Log.e("time", "createTime = " + createTime);
            long deadTime = createTime +  60 * 60 * 1000;
            long currentTime = System.currentTimeMillis();
            if (deadTime > currentTime) {
                startCountDown(deadTime - currentTime);
            } else {
                orderCloseTime.setText("订单已超时");
            }
        } else if ("2".equals(status)) {
            orderStatusText.setText("交易成功");
            orderCloseTime.setText("");
            orderCloseTime.setVisibility(View.GONE);
            orderStatusImage.setImageResource(R.mipmap.order_paid);
            but1.setText("开具发票");
            // INVISIBLE rather than GONE keeps but1's space in the layout while hiding it.
            but1.setVisibility(View.INVISIBLE);

            if ("train".equals(orderType)) {
                but2.setText("查看课程");
            } else {
                but2.setText("查看报告");
            }

            orderPayTimeView.setVisibility(View.VISIBLE);
            orderCancelTimeView.setVisibility(View.GONE);
        } else {
            orderStatusText.setText("交易关闭");
            orderCloseTime.setText("");
            orderCloseTime.setVisibility(View.GONE);
            orderStatusImage.setImageResource(R.mipmap.order_close);
            but1.setText("");
            but1.setVisibility(View.INVISIBLE);
            but2.setText("删除订单");

            orderPayTimeView.setVisibility(View.GONE);
            orderCancelTimeView.setVisibility(View.VISIBLE);
        }

        // A relative identify path such as "img/a.png" becomes Http.getOSSUrl() + "img/a.png"; a
        // value already beginning with "http" is used as is.
        String url = orderModel.getThumbnail().get("identify");
        if (!url.startsWith("http")) {
            url = Http.getOSSUrl() + url;
        }
        image.setImageURI(url);
        name.setText(orderModel.getProductName());
        price.setText(orderModel.getPrice() + "金币");
        institutionName.setText(orderModel.getOrganizationName());
        // The phone number sits two maps deep: memberAccount holds a "member" map, which holds the
        // "cellphone" string.
        account.setText((String) ((Map) orderModel.getMemberAccount().get("member")).get("cellphone"));
        orderNumber.setText(orderModel.getOrderNumber());
        orderCreateTime.setText(orderModel.getCreateTime());
        orderCancelTime.setText(orderModel.getCancelTime());
        // An empty payment time leaves the row's earlier text in place instead of blanking it.
        if (!TextUtils.isEmpty(orderModel.getPaymentTime())) {
            orderPayTime.setText(orderModel.getPaymentTime());
        }
    }

    /**
     * Asks for confirmation first; only the positive button sends the cancel request.
     */
    private void orderCancel() {
        QXYDialog materialDialog = new QXYDialog(this)
                .setIcon(R.mipmap.tip_icon)
                .setTitle("提示")
                .setTip("是否确定取消订单?");
        materialDialog.setNegativeBtn("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
            }
        }).setPositiveBtn("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request goes to the endpoint matching the order type, and the dialog closes
                // right after it is sent, before the response arrives.
                if ("train".equals(orderType)) {
                    trainOrderCancel();
                } else {
                    serviceOrderCancel();
                }
                materialDialog.dismiss();
            }
        }).setCancelable(false).show();
    }

    /**
     * Same confirmation pattern as orderCancel, leading to a delete request instead.
     */
    private void orderDelete() {
        QXYDialog materialDialog = new QXYDialog(this)
                .setIcon(R.mipmap.tip_icon)
                .setTitle("提示")
                .setTip("确定删除订单? 删除后不可恢复");
        materialDialog.setNegativeBtn("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
            }
        }).setPositiveBtn("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("train".equals(orderType)) {
                    trainOrderDelete();
                } else {
                    serviceOrderDelete();
                }
                materialDialog.dismiss();
            }
        }).setCancelable(false).show();
    }

    /**
     * Shows the loading indicator, cancels on the server and, on success, reloads the detail so
     * initView redraws the order with its new status; the indicator is hidden in onRequestFinish.
     */
    private void serviceOrderCancel() {
        showProgressLoading();
        OrderApi.serviceOrderCancel(orderId, new Translator() {
            @Override
            public void onRequestSuccess(BaseModel baseModel) {
                super.onRequestSuccess(baseModel);
                loadServiceOrderData();
            }

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                dismissProgressLoading();
            }
        });
    }

    /**
     * Nothing is left to show after a delete, so success closes the activity instead of reloading.
     */
    private void serviceOrderDelete() {
        showProgressLoading();
        OrderApi.serviceOrderDelete(orderId, new Translator() {
            @Override
            public void onRequestSuccess(BaseModel baseModel) {
                super.onRequestSuccess(baseModel);
                finish();
            }

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                dismissProgressLoading();
            }
        });
    }

    /**
     * Training counterpart of serviceOrderCancel, reloading through loadTrainOrderData.
     */
    private void trainOrderCancel() {
        showProgressLoading();
        OrderApi.trainOrderCancel(orderId, new Translator() {
            @Override
            public void onRequestSuccess(BaseModel baseModel) {
                super.onRequestSuccess(baseModel);
                loadTrainOrderData();
            }

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                dismissProgressLoading();
            }
        });
    }

    /**
     * Training counterpart of serviceOrderDelete.
     */
    private void trainOrderDelete() {
        showProgressLoading();
        OrderApi.trainOrderDelete(orderId, new Translator() {
            @Override
            public void onRequestSuccess(BaseModel baseModel) {
                super.onRequestSuccess(baseModel);
                finish();
            }

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                dismissProgressLoading();
            }
        });
    }


    /**
     * Fetches the wallet balance before paying: if it covers item's price the pay confirmation
     * opens, otherwise the wallet screen opens and no payment is sent.
     */
    private void loadBaseData(final OrderModel item) {
        Map<String, String> map = new HashMap<>();
        map.put("transactionPlatform", "MQ");
        WalletApi.memberAccounts(map, new WalletRechargeTranslator() {
                    @Override
                    public void onRequestFinish() {
                        super.onRequestFinish();
                        dismissProgressLoading();
                    }

                    @Override
                    public void onRequestSuccess(WalletRechargeModel walletRechargeModel) {
                        super.onRequestSuccess(walletRechargeModel);
                        String amount = walletRechargeModel.getAndroidAccountBalance();
                        if (initBalanceView(amount, item.getPrice())) {
                            payDialog(item.getId(), orderType, item.getPrice(), amount);
                        } else {
                            NavigationUtils.startMyWalletActivity(MyOrderDetailActivity.this);
                        }
                    }
                }
        );
    }

    /**
     * Returns true only when balance is non-empty and, read as a double, at least price: balance
     * "50" with price "50" passes, "49.5" does not, and an empty balance returns false without
     * parsing.
     */
    private boolean initBalanceView(String balance, String price) {
        if (!TextUtils.isEmpty(balance) && Double.parseDouble(balance) >= Double.parseDouble(price)) {
            return true;
        }
        return false;
    }

    /**
     * Builds the pay prompt with the balance and price amounts, each followed by the coin unit,
     * coloured orange.
     */
    private SpannableString getDialogContent(String type, String price, String balance) {
        price = price + "金币";
        balance = balance + "金币";
        int balanceLength = balance.length();
        int buyLength = price.length();

        SpannableString spannableString;
        if ("train".equals(type)) {
            spannableString = new SpannableString("当前余额为" + balance + "\n" + "您当前选择的课程共" + price + "\n" + "确定支付吗？");
        } else {
            spannableString = new SpannableString("当前余额为" + balance + "\n" + "您当前选择的报告共" + price + "\n" + "确定支付吗？");
        }
        // The fixed prefix before the balance is 5 characters, so the first span starts at 5; the
        // second starts after that prefix, the balance, the newline and a 9-character phrase,
        // giving 15 plus the balance length. With balance "250" and price "100", both become 5
        // characters with the unit, so the spans cover 5 to 10 and 20 to 25.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FB9842")), 5, 5 + balanceLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FB9842")), 15 + balanceLength, 15 + balanceLength + buyLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Shows the prepared prompt; confirming closes the dialog first and then pays through the
     * endpoint matching type.
     */
    private void payDialog(final String orderId, final String type, String price, String balance) {
        final QXYAlertWithIconDialog materialDialog = new QXYAlertWithIconDialog(this, "", "reportBuy")
                .setIcon(R.mipmap.pay_icon)
                .setTip(getDialogContent(type, price, balance));
        materialDialog.setNegativeBtn("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
            }
        }).setPositiveBtn("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
                if ("train".equals(type)) {
                    trainPay(orderId);
                } else {
                    reportPay(orderId);
                }
            }
        }).setCancelable(false).show();
    }

    /**
     * Pays a training order and reloads its detail on success so the screen shows the new status.
     */
    private void trainPay(String orderId) {
        showProgressLoading();
        OrderApi.pay(orderId, new Translator() {
            @Override
            public void onRequestSuccess(BaseModel baseModel) {
                super.onRequestSuccess(baseModel);
                loadTrainOrderData();
            }

            @Override
            public void onRequestFinish() {
                dismissProgressLoading();
                super.onRequestFinish();
            }
        });
    }

    /**
     * Pays a service order; the returned PayModel is not read here, success only triggers a reload
     * of the service detail.
     */
    private void reportPay(String orderId) {
        showProgressLoading();
        OrderApi.servicePay(orderId, new PayTranslator() {
            @Override
            public void onRequestSuccess(PayModel payModel) {
                super.onRequestSuccess(payModel);
                loadServiceOrderData();
            }

            @Override
            public void onRequestFinish() {
                dismissProgressLoading();
                super.onRequestFinish();
            }
        });
    }

    /**
     * True from startCountDown until the timer's onFinish.
     */
    private boolean isCountDowning;
    /**
     * Built on the first startCountDown call and kept for the activity's life; onDestroy cancels
     * it.
     */
    private VerifyCountDownTimer mVerifyCountDownTimer;

    /**
     * The timer is built only when none exists, so a later call restarts the same timer with the
     * duration passed on the first call.
     */
    private void startCountDown(long timeout) {
        isCountDowning = true;
        if (mVerifyCountDownTimer == null) {
            mVerifyCountDownTimer = new VerifyCountDownTimer(timeout, 1000);
        }
        mVerifyCountDownTimer.start();
    }

    /**
     * Updates orderCloseTime once a second, the interval startCountDown passes, until the
     * deadline.
     */
    private class VerifyCountDownTimer extends CountDownTimer {

        public VerifyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Shows the same timeout text that initView uses when the deadline has already passed.
            orderCloseTime.setText("订单已超时");
            isCountDowning = false;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Replaces the placeholder text set in initView with the remaining time formatted by
            // generateTime.
            orderCloseTime.setText("剩余" + generateTime(millisUntilFinished) + "后自动关闭交易");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep updating views after the activity is gone.
        cancelCountDownTimer();
    }

    private void cancelCountDownTimer() {
        if (mVerifyCountDownTimer != null) {
            mVerifyCountDownTimer.cancel();
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds: 3725000 gives 3725 seconds, so 1 hour,
     * 2 minutes and 5 seconds, formatted as "01小时02分05秒"; below one hour the hour part is dropped,
     * so 59000 gives "00分59秒".
     */
    public static String generateTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        // Hours are not wrapped at 24, so two days shows as 48 hours.
        int hours = totalSeconds / 3600;

        return hours > 0 ? String.format("%02d小时%02d分%02d秒", hours, minutes, seconds) : String.format("%02d分%02d秒", minutes, seconds);
    }

    @Override
    public boolean translucentStatusBar() {
        return true;
    }
}
