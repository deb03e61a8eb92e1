/*
 * Registers a new account from a phone number, an SMS code and a password typed twice, after the
 * user ticks the agreement box. validation checks the fields in a fixed order and stops at the
 * first failure, then passes the map to requestRegister, which calls LoginApi.signUp and closes
 * the screen on success. Code requests send operation "1" and use the same 60-second countdown and
 * button handling as LoginActivity. The isagree flag holds the checkbox state, shown by swapping
 * the image on isAgree.
 */
package com.lorravex.greencredit.module;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.utils.StringUtils;
import com.melmemex.common.utils.ToastUtils;
import com.melmemex.common.widget.SwipeBackActivity;
import com.melmemex.common.widget.textview.IconEditText;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.dto.DTO;
import com.lorravex.greencredit.httptranslator.Translator;
import com.lorravex.greencredit.network.login.LoginApi;
import com.lorravex.greencredit.utils.NavigationUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 注册
 */
@SwipeBackActivity.DisableSwipeBack
public class RegisterActivity extends BaseActivity implements View.OnClickListener, Serializable {

    private RelativeLayout commonHeader;
    private RelativeLayout back;
    private TextView login;
    private IconEditText phone;
    private IconEditText verifyCode;
    private TextView sendVerifyCodeView;
    private IconEditText password;
    private IconEditText rePassword;
    /**
     * The image view for the agreement box; its checked state lives in isagree.
     */
    private ImageView isAgree;
    private TextView userProtocol;
    private TextView complete;
    private VerifyCountDownTimer mVerifyCountDownTimer;
    private boolean isCountDowning;
    /**
     * Starts false, so the box must be ticked before registering on a newly opened screen.
     */
    private boolean isagree = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        commonHeader = findViewById(R.id.common_header);
        back = findViewById(R.id.back);
        login = findViewById(R.id.login);
        phone = findViewById(R.id.phone);
        verifyCode = findViewById(R.id.verify_code);
        sendVerifyCodeView = findViewById(R.id.send_verify_code_view);
        password = findViewById(R.id.password);
        rePassword = findViewById(R.id.re_password);
        isAgree = findViewById(R.id.is_agree);
        userProtocol = findViewById(R.id.user_protocol);
        complete = findViewById(R.id.complete);
        initView();
        initListener();
    }

    private void initListener() {
        isAgree.setOnClickListener(this);
        userProtocol.setOnClickListener(this);
        complete.setOnClickListener(this);
        sendVerifyCodeView.setOnClickListener(this);
        back.setOnClickListener(this);
        login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_verify_code_view:
                //获取验证码
                requestVerifyCode();
                break;
            // The image and the flag change together, so the picture always matches what
            // validation checks.
            case R.id.is_agree:
                if (isagree) {//选中了  改为没选中
                    isAgree.setBackgroundResource(R.mipmap.unchecked);
                    isagree = false;
                } else {//没有选中  改为选中
                    isAgree.setBackgroundResource(R.mipmap.checked);
                    isagree = true;
                }
                break;
            case R.id.user_protocol:
                NavigationUtils.startProtocolActivity(this);
                break;
            case R.id.complete:
                validation();
                break;
            case R.id.back:
                finish();
                break;
            // Closes this screen, returning to the one that opened it instead of starting a new
            // login screen.
            case R.id.login:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Order: phone, code, password presence, the password rule (toast from password_rule),
     * confirmation presence, confirmation matching the password, then the agreement. The texts are
     * read before the password checks but are only sent once every check passes.
     */
    private void validation() {
        if (!phone.verification()) return;
        if (!verifyCode.verification()) return;
        String phoneText = phone.getText();
        String verifyCodeText = verifyCode.getText();
        String passwordText = password.getText();
        String rePasswordT = rePassword.getText();
        if (!password.verification()) return;
        if(!StringUtils.passwordRule(passwordText)){
            ToastUtils.showToastMessage(getString(R.string.password_rule));
            return;
        }
        if (!rePassword.verification()) return;
        // Gives verifyText the password and the password_not_same message; a false result stops
        // registration.
        if(!rePassword.verifyText(password.getText(),getString(R.string.password_not_same))){return;}
        if (!isagree) {
            ToastUtils.showToastMessage("您目前尚未勾选用户协议，请先仔细阅读并同意相关条款");
            return;
        }
        Map<String, String> maps = new HashMap<>();
        maps.put("cellphone", phoneText);
        maps.put("captcha", verifyCodeText);
        maps.put("password", passwordText);
        // Both the password and its confirmation are sent to the server.
        maps.put("confirmPassword", rePasswordT);
        requestRegister(maps);
    }

    /**
     * On success this only closes the screen; no user is stored and no sign-in happens here.
     */
    private void requestRegister(Map<String, String> passwordTextmaps) {

        showProgressLoading();
        LoginApi.signUp(passwordTextmaps, new Translator() {
            @Override
            public void onRequestSuccess(DTO dto) {
                super.onRequestSuccess(dto);
                finish();

            }

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                dismissProgressLoading();
            }
        });

    }

    private void requestVerifyCode() {
        if (!phone.verification()) return;
        String key = phone.getText();
        Map<String, String> maps = new HashMap<>();
        maps.put("cellphone", key);
        // Operation "1" sets this registration code request apart from the login screen's "2".
        maps.put("operation", "1");
        sendSms(maps);
    }
    /**
     * The countdown starts only after the server accepts the request, and focus moves to the code
     * field then.
     */
    private void sendSms(Map<String, String> data) {
        showProgressLoading();
        LoginApi.sendSms(data, new Translator() {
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
     * The button is disabled before the timer starts; the timer is built once with 60,000 ms in
     * total and 1,000 ms ticks.
     */
    private void startCountDown() {
        sendVerifyCodeView.setEnabled(false);
        isCountDowning = true;
        if (mVerifyCountDownTimer == null) {
            mVerifyCountDownTimer = new VerifyCountDownTimer(60 * 1000, 1000);
        }
        mVerifyCountDownTimer.start();
    }

    /**
     * 判断获取短信验证码按钮是否可用
     */
    private void checkGetMessageCodeBtnStatus() {
        if (isCountDowning) {

            return;
        }
        // Outside a countdown the button is clickable and enabled only when the phone field has
        // text.
        sendVerifyCodeView.setClickable(phone.getText().length() > 0 ? true : false);
        sendVerifyCodeView.setEnabled(phone.getText().length() > 0 ? true : false);
        sendVerifyCodeView.setEnabled(phone.getText().length() > 0 ? true : false);

    }

    /**
     * 倒计时
     */
    private class VerifyCountDownTimer extends CountDownTimer {
        public VerifyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left; integer division truncates, so 30,800 ms displays 30.
            sendVerifyCodeView.setText(getString(R.string.chong_request_verify,millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            sendVerifyCodeView.setText(R.string.login_request_verify);
            sendVerifyCodeView.setEnabled(true);
            // The flag is cleared before the check below, which would otherwise return without
            // updating the button.
            isCountDowning = false;
            checkGetMessageCodeBtnStatus();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so no tick updates views after destroy; the label is not reset.
        cancelCountDownTimer(false);
    }

    /**
     * Passing true would also restore the label and re-enable the button; onDestroy passes false.
     */
    private void cancelCountDownTimer(boolean isReset) {
        if (mVerifyCountDownTimer != null) {
            mVerifyCountDownTimer.cancel();
        }
        if (isReset) {
            sendVerifyCodeView.setText(R.string.login_request_verify);
            sendVerifyCodeView.setClickable(true);
            sendVerifyCodeView.setEnabled(true);
        }
    }

    private void initView() {

    }
    @Override
    public boolean translucentStatusBar() {
        return true;
    }
}
