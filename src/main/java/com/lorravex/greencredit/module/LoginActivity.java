/*
 * Signs a user in by phone number with either a password or an SMS code, switching one screen
 * between the two modes. A click on the complete button reads loginTypeText to choose which form
 * is checked, builds a request map and hands it to save, which calls LoginApi.signIn. On success
 * the user and JWT are stored and the Http client gets the token before two follow-up calls run:
 * updateInfo refetches the profile and closes the screen, and updateDeviceAddress sends the push
 * registration ID. A successful code request starts a 60-second countdown on the send button, and
 * onDestroy cancels that timer.
 */
package com.lorravex.greencredit.module;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.widget.textview.IconEditText;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.dto.DTO;
import com.lorravex.greencredit.httptranslator.Translator;
import com.lorravex.greencredit.httptranslator.UserInfoTranslator;
import com.lorravex.greencredit.httptranslator.UserTranslator;
import com.lorravex.greencredit.model.UserModel;
import com.lorravex.greencredit.network.Http;
import com.lorravex.greencredit.network.login.LoginApi;
import com.lorravex.greencredit.sp.PermissionPref;
import com.lorravex.greencredit.utils.NavigationUtils;
import com.lorravex.greencredit.utils.PermissionUtils;
import com.lorravex.greencredit.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录/注册
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout commonHeader;
    private ImageView back;
    private TextView title;
    private TextView register;
    private TextView forgetPassword;
    private RelativeLayout passwordView;
    private IconEditText password;
    private IconEditText phone;
    private RelativeLayout verifyCodeView;
    private IconEditText verifyCode;
    private TextView sendVerifyCodeView;
    private TextView complete;
    private TextView loginType;
    /**
     * Starts as MA, so the password form is the first one shown; onClick both reads and flips it,
     * while each request method writes its own literal type matching the mode that chose it.
     */
    private String loginTypeText = "MA";//MA 密码登录  MQ 验证码登录
    /**
     * Built the first time a code is sent successfully and reused for later sends.
     */
    private VerifyCountDownTimer mVerifyCountDownTimer;
    /**
     * True from startCountDown until the timer's onFinish; while set, checkGetMessageCodeBtnStatus
     * leaves the send button as the countdown left it.
     */
    private boolean isCountDowning;
    /**
     * Read once in onCreate and sent later by updateDeviceAddress after a successful sign-in.
     */
    private String registerId;// 极光推送id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        commonHeader = findViewById(R.id.common_header);
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        register = findViewById(R.id.register);
        forgetPassword = findViewById(R.id.forget_password);
        passwordView = findViewById(R.id.password_view);
        password = findViewById(R.id.password);
        forgetPassword = findViewById(R.id.forget_password);
        phone = findViewById(R.id.phone);
        verifyCodeView = findViewById(R.id.verify_code_view);
        verifyCode = findViewById(R.id.verify_code);
        sendVerifyCodeView = findViewById(R.id.send_verify_code_view);
        complete = findViewById(R.id.complete);
        loginType = findViewById(R.id.login_type);
        // 获取registerId
        registerId = JPushInterface.getRegistrationID(LoginActivity.this);
        Log.e("registerId = ", "registerId " + registerId);
        // initView runs after every view is bound because it writes into the phone field.
        initView();
        setListener();
    }
    /**
     * Asks for the full permission set on the first request and otherwise only for those still
     * needed, records that a request was made, then requests with code 10086; a null array means
     * nothing is requested and no state is saved.
     */
    public void reqPermission(){

        String[] permissionArr;
        if(PermissionPref.isFirstRequestPermission()){
            permissionArr = PermissionUtils.getRequestPermissions();
        }else{
            permissionArr = PermissionUtils.getNeedRequestPermissions();
        }
        if(permissionArr!=null){
            //保存申请权限的状态
            PermissionPref.saveRequestPermissionState();
            PermissionUtils.requestPermissions(LoginActivity.this,permissionArr,10086);
        }
    }

    private void initView() {
        // A number passed in the "phone" extra prefills the field; append adds it after any text
        // already there instead of replacing it.
        String phoneString = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(phoneString)) {
            phone.getEditText().append(phoneString);
        }
    }

    /**
     * All six clickable views route to this activity's onClick.
     */
    private void setListener() {
        sendVerifyCodeView.setOnClickListener(this);
        forgetPassword.setOnClickListener(this);
        loginType.setOnClickListener(this);
        complete.setOnClickListener(this);
        register.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register:
                NavigationUtils.startRegisterActivity(this);
                break;
            case R.id.forget_password:
                NavigationUtils.startForgetPasswordActivity(this);
                break;
            case R.id.send_verify_code_view:
                //获取验证码
                requestVerifyCode();
                break;
            // Submission follows the current mode, so whatever sits in the hidden form is ignored.
            case R.id.complete:
                //登录
                if ("MA".equals(loginTypeText)) {
                    requestPasswordLogin();
                } else {
                    requestCaptchaLogin();
                }
                break;
            case R.id.login_type:
                // Toggling swaps which input group is visible; the toggle label names the mode a
                // click would switch to, while the title names the current one. Example: in MA a
                // click sets MQ, hides the password view, shows the code view and labels the
                // toggle 密码登录.
                if ("MA".equals(loginTypeText)) {
                    loginTypeText = "MQ";
                    passwordView.setVisibility(View.GONE);
                    verifyCodeView.setVisibility(View.VISIBLE);
                    loginType.setText("密码登录");
                    title.setText("验证码登录");
                } else {
                    loginTypeText = "MA";
                    passwordView.setVisibility(View.VISIBLE);
                    verifyCodeView.setVisibility(View.GONE);
                    loginType.setText("验证码登录");
                    title.setText("密码登录");
                }
                break;
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Stops at the first field whose verification fails, so nothing is sent unless both the phone
     * and the code pass.
     */
    private void requestCaptchaLogin() {
        if (!phone.verification()) return;
        if (!verifyCode.verification()) return;
        String phoneText = phone.getText();
        String codeText = verifyCode.getText();

        Map<String, String> maps = new HashMap<>();
        maps.put("cellphone", phoneText);
        maps.put("captcha", codeText);
        maps.put("type", "MQ");
        save(maps);

    }

    /**
     * Same flow as the code login, but the password goes under the password key with type MA; the
     * local codeText holds the password here.
     */
    private void requestPasswordLogin() {
        if (!phone.verification()) return;
        if (!password.verification()) return;

        String phoneText = phone.getText();
        String codeText = password.getText();

        Map<String, String> maps = new HashMap<>();
        maps.put("cellphone", phoneText);
        maps.put("password", codeText);
        maps.put("type", "MA");
        save(maps);
    }

    /**
     * The loader shown here is dismissed in onRequestFinish, and the follow-up calls dismiss it
     * again in their own finish callbacks.
     */
    private void save(Map<String, String> data) {
        showProgressLoading();
        LoginApi.signIn(data, new UserTranslator() {
            @Override
            public void onRequestSuccess(UserModel userModel) {
                // Saving comes before getJwt is read, and setJwtRetrofit comes before the
                // follow-up calls, so both of them are issued after the new token is set on Http.
                UserUtils.saveUser(userModel);
                //设置token
                Http.setJwtRetrofit(UserUtils.getJwt());
                // The screen is not closed here; only updateInfo's success closes it.
                updateInfo();
                updateDeviceAddress(registerId);
            }

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                dismissProgressLoading();
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sends operation "2" with the phone number, while the register screen sends "1" for its code
     * request.
     */
    private void requestVerifyCode() {
        if (!phone.verification()) return;
        String key = phone.getText();
        Map<String, String> maps = new HashMap<>();
        maps.put("cellphone", key);
        maps.put("operation", "2");
        sendSms(maps);

    }
    /**
     * The countdown starts only after the server accepts the request, so a failed send leaves the
     * button usable.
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
     * 返回个人信息
     */
    private void updateInfo() {
        // On success the refreshed profile replaces the user saved by save, and only then does the
        // login screen close.
        LoginApi.updateInfo(new UserInfoTranslator() {

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                dismissProgressLoading();
            }

            @Override
            public void onRequestSuccess(UserModel userModel) {
                super.onRequestSuccess(userModel);
                UserUtils.saveUser(userModel);
                finish();
            }
        });
    }
    /**
     * Sends the push registration ID under deviceAddress; the response is used only to dismiss the
     * loader.
     */
    private void updateDeviceAddress(String registerId){

        Map<String, String> maps = new HashMap<>();
        maps.put("deviceAddress", registerId);
        LoginApi.updateDeviceAddress(maps,new UserInfoTranslator(){
                    @Override
                    public void onRequestSuccess(UserModel userModel) {
                        super.onRequestSuccess(userModel);
                    }

                    @Override
                    public void onRequestFinish() {
                        super.onRequestFinish();
                        dismissProgressLoading();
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
        // text, so an empty field disables it.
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
            // Shows whole seconds left through a format string; integer division truncates, so
            // 59,400 ms displays 59.
            sendVerifyCodeView.setText(getString(R.string.chong_request_verify,millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Restores the label and clears the flag before calling checkGetMessageCodeBtnStatus,
            // which would otherwise return early and skip the phone-field check.
            sendVerifyCodeView.setText(R.string.login_request_verify);
            sendVerifyCodeView.setEnabled(true);
            isCountDowning = false;
            checkGetMessageCodeBtnStatus();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing to this activity's views; false skips
        // resetting the label.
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

    @Override
    public boolean translucentStatusBar() {
        return true;
    }
}
