/*
 * Runs the password reset screen: the user requests an SMS code for a phone number, enters it with
 * a new password twice, and submits. The send button validates the phone and calls
 * LoginApi.sendSms. On success it focuses the code field and starts a 60-second countdown that
 * keeps the button disabled. Submit runs validation, which checks the fields in order and calls
 * LoginApi.resetPassword, closing the screen on success. Both requests show a loading indicator
 * and hide it in onRequestFinish, and onDestroy cancels the countdown.
 */
package com.lorravex.greencredit.module;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.utils.StringUtils;
import com.melmemex.common.utils.ToastUtils;
import com.melmemex.common.widget.textview.IconEditText;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.dto.DTO;
import com.lorravex.greencredit.httptranslator.Translator;
import com.lorravex.greencredit.network.login.LoginApi;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码的界面
 */
public class ForgetPasswordActivity extends BaseActivity  implements View.OnClickListener{
    @Override
    public boolean translucentStatusBar() {
        return true;
    }
    private RelativeLayout commonHeader;
    private RelativeLayout back;
    private IconEditText phone;
    private IconEditText verifyCode;
    private TextView sendVerifyCodeView;
    private IconEditText password;
    private IconEditText rePassword;
    private TextView complete;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        commonHeader = findViewById(R.id.common_header);
        back = findViewById(R.id.back);
        phone = findViewById(R.id.phone);
        verifyCode = findViewById(R.id.verify_code);
        sendVerifyCodeView = findViewById(R.id.send_verify_code_view);
        password = findViewById(R.id.password);
        rePassword = findViewById(R.id.re_password);
        complete = findViewById(R.id.complete);

        // The views must be found before this call, since it registers this activity as click
        // listener on three of them.
        initListener();
    }

    private void initListener() {
        complete.setOnClickListener(this);
        sendVerifyCodeView.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    /**
     * 修改密码
     */
    private void validation(){

        if(!phone.verification()){
            return;
        }
        if(!verifyCode.verification()){
            return;
        }
        String phoneNum = phone.getText();
        String verifyCodeStr =  verifyCode.getText();
        String passwordStr = password.getText();
        String rePasswordStr = rePassword.getText();
        if(!password.verification()){
            return;
        }
        if(!StringUtils.passwordRule(passwordStr)){
            ToastUtils.showToastMessage(getString(R.string.password_rule));
            return;
        }
        if(!rePassword.verification() ){
            return;
        }
        if(!rePassword.verifyText(password.getText(),getString(R.string.password_not_same))){
            return;
        }
        // Both password entries are sent under separate keys even though they were just checked to
        // match.
        Map<String , String> map = new HashMap<>();
        map.put("cellphone",phoneNum);
        map.put("captcha",verifyCodeStr);
        map.put("password",passwordStr);
        map.put("confirmPassword",rePasswordStr);
        request(map);
    }

    /**
     * 请求修改密码的接口
     * @param map
     */
    private void request(Map<String , String> map) {
        showProgressLoading();
        // The spinner is hidden in onRequestFinish rather than in the success callback, and only
        // the success callback calls finish.
        LoginApi.resetPassword(map, new Translator() {
            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                dismissProgressLoading();
            }

            @Override
            public void onRequestSuccess(DTO response) {
                super.onRequestSuccess(response);
                finish();
            }
        });
    }

    private void requestVerifyCode() {
        if(!phone.verification()){
            return;
        }
        String phoneNum = phone.getText();
        Map<String , String> map = new HashMap<>();
        map.put("cellphone",phoneNum);
        // The operation value is sent as is alongside the phone; only the phone field is validated
        // before the code is requested.
        map.put("operation","3");
        sendSms(map);
    }
    private void sendSms(Map<String , String> map){
        showProgressLoading();
        LoginApi.sendSms(map, new Translator() {
            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                dismissProgressLoading();
            }

            @Override
            public void onRequestSuccess(DTO response) {
                super.onRequestSuccess(response);
                // The countdown starts only after the server reports success, so a failed send
                // leaves the button usable.
                verifyCode.requestFocus();
                startCountDown();
            }
        });
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        // A separate if, not else-if, but the ids differ, so at most one branch runs per click.
        if(vId==R.id.back){
            finish();
        }
        if(vId==R.id.complete){
            validation();
        }else if (vId == R.id.send_verify_code_view) {
            requestVerifyCode();
        }
    }
    /**
     * True while the countdown runs; checkGetMessageCodeBtnStatus reads it so it cannot re-enable
     * the button early.
     */
    private boolean isCountDowning = false;
    private VerifyCountDownTimer mVerifyCountDownTimer;
    private void startCountDown(){
        sendVerifyCodeView.setEnabled(false);
        isCountDowning = true;
        //60秒倒计时
        if (mVerifyCountDownTimer == null) {
            // The timer is built once and reused; start restarts it from the full 60000 ms with
            // 1000 ms ticks.
            mVerifyCountDownTimer = new VerifyCountDownTimer(60*1000, 1000);
        }
        mVerifyCountDownTimer.start();
    }

    private class VerifyCountDownTimer extends CountDownTimer {

        public VerifyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division gives whole seconds left; for example, 59400 ms shows 59.
            sendVerifyCodeView.setText(getString(R.string.chong_request_verify, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            sendVerifyCodeView.setText(R.string.login_request_verify);
            sendVerifyCodeView.setEnabled(true);
            isCountDowning = false;
            // Runs after the flag is cleared, so it can disable the button again when the phone
            // field is empty.
            checkGetMessageCodeBtnStatus();
        }
    }

    private void checkGetMessageCodeBtnStatus() {
        if (isCountDowning) {
            return;
        }

        // Clickable and enabled only when the phone field has text.
        sendVerifyCodeView.setClickable(phone.getText().length() > 0);
        sendVerifyCodeView.setEnabled(phone.getText().length() > 0);

        sendVerifyCodeView.setEnabled(phone.getText().length() > 0);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so onTick does not update the views of a destroyed screen; false
        // skips resetting the label.
        cancelCountDownTimer(false);
    }
    private void cancelCountDownTimer(boolean refresh) {
        if (mVerifyCountDownTimer != null)
            mVerifyCountDownTimer.cancel();

        if (refresh) {
            sendVerifyCodeView.setText(R.string.login_request_verify);
            sendVerifyCodeView.setClickable(true);
            sendVerifyCodeView.setEnabled(true);
        }
    }
}
