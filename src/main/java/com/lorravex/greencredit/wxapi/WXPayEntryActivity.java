/*
 * Shows the outcome of a WeChat Pay payment and then closes itself. The status and order id come
 * from intent extras, and WeChat's response, passed through handleIntent into onResp, can replace
 * the status. onCreate, and onNewIntent when the activity is reused, read the extras, let the
 * WeChat API handle the intent, and then call showResult. Success shows an auto-closing dialog
 * whose dismissal also closes the payment-method and recharge screens. Failure leaves a message on
 * screen until the container is tapped.
 */
package com.lorravex.greencredit.wxapi;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.base.BaseModel;
import com.melmemex.common.utils.ToastUtils;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.base.ActivityManager;
import com.lorravex.greencredit.httptranslator.Translator;
import com.lorravex.greencredit.module.mine.RechargeActivity;
import com.lorravex.greencredit.module.pay.SelectPayMethodActivity;
import com.lorravex.greencredit.network.order.OrderApi;
import com.lorravex.greencredit.view.QXYAlertAutoCloseDialog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
	
	private static final String TAG = "WXPayEntryActivity";

    private RelativeLayout container;

	private IWXAPI api;
	/**
	 * Holds the result code as a string, taken first from the "status" extra and then from the pay
	 * response in onResp, so 0 becomes "0".
	 */
	private String status;
	private String orderId;
	private TextView payResult;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		status = getIntent().getStringExtra("status");
        orderId = getIntent().getStringExtra("orderId");
        payResult = findViewById(R.id.pay_result);
        container = findViewById(R.id.container);
		api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        // Runs before showResult so that a pay response passed to onResp during this call replaces
        // the extra's status before the result is chosen.
        api.handleIntent(getIntent(), this);
        showResult();
        initListener();
	}

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because the lines below read getIntent, which would otherwise still
        // return the first intent.
        setIntent(intent);
        status = getIntent().getStringExtra("status");
        orderId = getIntent().getStringExtra("orderId");
        api.handleIntent(intent, this);
        payResult = findViewById(R.id.pay_result);
        showResult();
        initListener();
    }

    private void initListener() {
        // Tapping anywhere on the container closes the screen, which is the only way out of the
        // failure state.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
    }

    // "0" is success, "-2" is a cancel by the user
    private void showResult() {
        if ("0".equals(status)) {
            showQXYAlertAutoCloseDialog("支付成功");
        } else if("-2".equals(status)){
            finish();
        }else{
            // Any other value, such as "-1" or a null status when neither the extra nor a response
            // supplied one, lands here.
            payResult.setText("支付失败");
            ToastUtils.showToastMessage("支付失败");
        }
    }

    private void pay(String orderId) {
        OrderApi.servicePay(orderId, new Translator<BaseModel>() {
            @Override
            public void onRequestSuccess(BaseModel responseModel) {
                super.onRequestSuccess(responseModel);
            }

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
            }
        });
    }

    @Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
        Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
        // Only pay-type responses update status, and other response types leave the extra's value
        // in place.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            status = resp.errCode + "";
        }
	}

    @Override
    public boolean translucentStatusBar() {
        return true;
    }


    private void showQXYAlertAutoCloseDialog(String content) {
        QXYAlertAutoCloseDialog dialog = new QXYAlertAutoCloseDialog(this).setIcon(R.mipmap.auth_success).setTile(content);
        dialog.show();
        // The listener is attached after show(), and its dismissal closes this screen and both
        // payment screens, looked up by their simple class names.
        dialog.setOnDialogDismissListener(new QXYAlertAutoCloseDialog.OnDialogDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
                ActivityManager.getManager().finishOneActivity(SelectPayMethodActivity.class.getSimpleName(), RechargeActivity.class.getSimpleName());
            }
        });
    }
}
