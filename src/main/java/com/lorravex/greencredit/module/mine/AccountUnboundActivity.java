/*
 * Lets the user request an SMS code for a phone number and then submit the phone and code to
 * unbind the account. A tap on the send view runs requestVerifyCode, which checks the number and
 * calls LoginApi.sendSms; on success it focuses the code field and starts a 60-second countdown
 * that keeps the send view disabled. A tap on complete runs validation, which checks both fields
 * and sends cellphone and captcha through LoginApi.captchaUpdatePassword, closing the screen on
 * success. The countdown and the button-state check share the isCountDowning flag and one reused
 * timer.
 */
package com.lorravex.greencredit.module.mine;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.utils.ToastUtils;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.dto.DTO;
import com.lorravex.greencredit.httptranslator.Translator;
import com.lorravex.greencredit.model.UserModel;
import com.lorravex.greencredit.network.login.LoginApi;
import com.lorravex.greencredit.utils.UserUtils;
import com.lorravex.greencredit.view.CommonHeaderView;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号解绑
 * */
public class AccountUnboundActivity extends BaseActivity implements View.OnClickListener {

    private CommonHeaderView commonHeader;
    private EditText phone;
    private EditText verifyCode;
    private TextView sendVerifyCodeView;
    private TextView complete;

    /**
     * True from startCountDown until the timer's onFinish; while it is set,
     * checkGetMessageCodeBtnStatus leaves the send view untouched.
     */
    private boolean isCountDowning;

    /**
     * Created on the first successful send and reused after that; cancelled in onDestroy.
     */
    private VerifyCountDownTimer mVerifyCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_unbound);
        commonHeader = findViewById(R.id.common_header);
        phone = findViewById(R.id.phone);
        verifyCode = findViewById(R.id.verify_code);
        sendVerifyCodeView = findViewById(R.id.send_verify_code_view);
        complete = findViewById(R.id.complete);
        // initData copies the stored user's cellphone into phoneText when UserUtils returns a
        // user; with no user it stays null.
        initData();
        initHeader();
        initListener();
    }
    private void initHeader(){
        commonHeader.setTitle("账号解绑");
    }
    private void initListener() {
        complete.setOnClickListener(this);
        sendVerifyCodeView.setOnClickListener(this);
    }
    private void initData(){
        UserModel user = UserUtils.getUser();
        if (user!=null){
            phoneText = user.getCellphone();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_verify_code_view:
                requestVerifyCode();
                break;
            case R.id.complete:
                validation();
                break;
        }
    }
    /**
     * Stops at the first failing check with a toast: the phone must be exactly 11 characters (min
     * and max both 11) and the code exactly 6, so a 10-character number toasts the phone message
     * and sends nothing.
     */
    private void validation() {
        String code = verifyCode.getText().toString();
        String phoneNum = phone.getText().toString();
        if (!verification(phoneNum, getString(R.string.phone_is_null),
                11, 11, "请输入正确的手机号", "请输入正确的手机号")) {
            return;
        }
        if (!verification(
                code, getString(R.string.verify_is_null),
                6, 6, "验证码错误，请重新输入", "验证码错误，请重新输入")) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("cellphone", phoneNum);
        params.put("captcha", code);
        request(params);
    }
    /**
     * The loading dialog is dismissed in onRequestFinish, separately from onRequestSuccess, which
     * alone finishes the activity.
     */
    private void request(Map<String, String> params) {
        showProgressLoading();
        LoginApi.captchaUpdatePassword(params, new Translator() {
            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                dismissProgressLoading();
            }

            @Override
            public void onRequestSuccess(DTO dto) {
                super.onRequestSuccess(dto);
                finish();
            }
        });
    }
    private String phoneText;
    /**
     * Only the phone field is checked before sending; the code field is not read here, and
     * operation is the fixed string "4".
     */
    private void requestVerifyCode() {
        String phoneNum = phone.getText().toString();
        if (!verification(phoneNum, getString(R.string.phone_is_null),
                11, 11, "请输入正确的手机号", "请输入正确的手机号")) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("cellphone", phoneNum);
        params.put("operation", "4");
        // 获取验证码
        sendSms(params);
    }
    /**
     * The countdown starts only in onRequestSuccess, so a failed send leaves the send view enabled
     * for another try.
     */
    private void sendSms(Map<String, String> params) {
        showProgressLoading();
        LoginApi.sendSms(params, new Translator() {
            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                dismissProgressLoading();
            }

            @Override
            public void onRequestSuccess(DTO dto) {
                super.onRequestSuccess(dto);
                verifyCode.requestFocus();
                startCountDown();
            }
        });
    }
    /**
     * Disables the view and sets the flag first so checkGetMessageCodeBtnStatus can't re-enable it
     * mid-count; start() on the reused timer restarts the full 60 seconds.
     */
    private void startCountDown() {
        sendVerifyCodeView.setEnabled(false);
        isCountDowning = true;
        if (mVerifyCountDownTimer == null) {
            mVerifyCountDownTimer = new VerifyCountDownTimer(60 * 1000, 1000);
        }
        mVerifyCountDownTimer.start();
    }
    private class VerifyCountDownTimer extends CountDownTimer {

        public VerifyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Fires about once a second; millisUntilFinished is cut to whole seconds, e.g. 42700 ms
         * shows 42 in the chong_request_verify text.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            sendVerifyCodeView.setText(getString(R.string.chong_request_verify, (millisUntilFinished / 1000)));
        }

        /**
         * Restores the default label, re-enables the view and clears the flag, then lets
         * checkGetMessageCodeBtnStatus disable it again if the phone field is empty.
         */
        @Override
        public void onFinish() {
            sendVerifyCodeView.setText(R.string.login_request_verify);
            sendVerifyCodeView.setEnabled(true);
            isCountDowning = false;
            checkGetMessageCodeBtnStatus();
        }
    }
    /**
     * Returns early during a countdown; otherwise clickable and enabled follow whether the phone
     * field has any text.
     */
    private void checkGetMessageCodeBtnStatus() {
        if (isCountDowning) {
            return;
        }
        sendVerifyCodeView.setClickable(phone.getText().length() > 0);
        sendVerifyCodeView.setEnabled(phone.getText().length() > 0);
        sendVerifyCodeView.setEnabled(phone.getText().length() > 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelCountDownTimer(false);
    }
    /**
     * With reSetText true the label and enabled state are restored too; onDestroy passes false
     * since the views are going away.
     */
    private void cancelCountDownTimer(boolean reSetText) {
        if (mVerifyCountDownTimer != null) {
            mVerifyCountDownTimer.cancel();
        }
        if (reSetText) {
            sendVerifyCodeView.setText(R.string.login_request_verify);
            sendVerifyCodeView.setClickable(true);
            sendVerifyCodeView.setEnabled(true);
        }
    }

    /**
     * 验证不为空且长度符合规定
     *
     * @param content             需要验证的内容
     * @param emptyContent        内容为空的提示
     * @param maxLength           最大长度
     * @param minLength           最小长度
     * @param shortContent        低于最短长度提示
     * @param overMaximumContent  超过最大长度提示
     */
    public boolean verification(String content, String emptyContent,
                                int maxLength,int minLength,
                                String shortContent, String overMaximumContent) {
        // Short-circuits: an empty value toasts emptyContent and skips the length check, so one
        // failed call shows one toast.
        return isNotEmpty(content, emptyContent) && verifyLength(
                content, maxLength,minLength, shortContent, overMaximumContent);
    }
    private boolean verifyLength(String content, int maxLength,int minLength,
                                 String shortContent, String overMaximumContent) {
        // Lengths from minLength to maxLength inclusive pass; with 6 and 6, a 5-character code
        // gets shortContent and a 7-character one gets overMaximumContent.
        int length = content.length();
        // 低于最低内容
        if (length < minLength) {
            ToastUtils.showToastMessage(shortContent);
            return false;
            // 超过最大内容
        } else if (length > maxLength) {
            ToastUtils.showToastMessage(overMaximumContent);
            return false;
        }
        return true;
    }
    /**
     * 验证内容是否为空
     *
     * @param content      需要验证的内容
     * @param emptyContent 提示语
     */
    public boolean isNotEmpty(String content, String emptyContent) {
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToastMessage(emptyContent);
            return false;
        } else {
            return true;
        }
    }

}
