/*
 * Lets a signed-in user set a new password for the stored phone number, proving ownership with an
 * SMS code. initData takes the phone from the stored user: the unmasked value goes in phoneText
 * and the view shows the masked form. The send button checks that number and requests an SMS; on
 * success, a 60-second countdown locks the button. The complete button runs validation, which
 * checks each field in turn and posts the form through request. The isCountDowning flag is shared
 * by startCountDown, the timer's onFinish and checkGetMessageCodeBtnStatus.
 */
package com.lorravex.greencredit.module.mine;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.utils.StringUtils;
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

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private CommonHeaderView commonHeader;
    private TextView phone;
    private EditText verifyCode;
    private TextView sendVerifyCodeView;
    private EditText password;
    private EditText rePassword;
    private TextView complete;

    /**
     * Unmasked phone number sent to the server; it stays null when no user is stored, so both
     * phone checks then fail with the phone_is_null tip.
     */
    private String phoneText;

    /**
     * Created on the first successful SMS send and reused afterwards; isCountDowning is true from
     * startCountDown until the timer finishes.
     */
    private VerifyCountDownTimer mVerifyCountDownTimer;
    private boolean isCountDowning;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        commonHeader = findViewById(R.id.common_header);
        phone = findViewById(R.id.phone);
        verifyCode = findViewById(R.id.verify_code);
        sendVerifyCodeView = findViewById(R.id.send_verify_code_view);
        password = findViewById(R.id.password);
        rePassword = findViewById(R.id.re_password);
        complete = findViewById(R.id.complete);

        initData();
        initHeader();
        initListener();

    }

    private void initHeader() {
        commonHeader.setTitle("重置密码");
    }

    private void initListener() {
        complete.setOnClickListener(this);
        sendVerifyCodeView.setOnClickListener(this);
    }

    private void initData() {
        UserModel model = UserUtils.getUser();
        if (model != null) {
            this.phoneText = model.getCellphone();
            phone.setText(model.getCellphoneMask());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.complete:
                validation();
                break;
            case R.id.send_verify_code_view:
                requestVerifyCode();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so each tap shows at most one
     * toast. The order is: phone of 11 characters, code of 6, password of 8 to 30 that also passes
     * StringUtils.passwordRule, confirmation of 8 to 30, then equality. The form is sent only when
     * all of them pass.
     */
    private void validation() {
        String verifyCodeText = verifyCode.getText().toString();
        String passwordText = password.getText().toString();
        String rePasswordText = rePassword.getText().toString();

        boolean isEffective;
        // Arguments are max then min, so 11, 11 accepts only an 11-character value; the same tip
        // covers both too short and too long.
        isEffective = verification(phoneText, getString(R.string.phone_is_null), 11, 11, "请输入正确的手机号", "请输入正确的手机号");
        if (!isEffective) {
            return;
        }
        isEffective = verification(verifyCodeText, getString(R.string.verify_is_null), 6, 6, "验证码错误，请重新输入", "验证码错误，请重新输入");
        if (!isEffective) {
            return;
        }
        // A 7-character password fails textLength >= 8 and shows the first tip; a 31-character one
        // fails textLength <= 30 and shows the second.
        isEffective = verification(passwordText, getString(R.string.password_is_null), 30, 8, "密码长度应大于8字符", "密码长度应小于30字符");
        if (!isEffective) {
            return;
        }
        isEffective = StringUtils.passwordRule(passwordText);
        if (!isEffective) {
            ToastUtils.showToastMessage(getString(R.string.password_rule));
            return;
        }
        isEffective = verification(rePasswordText, getString(R.string.repassword_is_null), 30, 8, "密码长度应大于8字符", "密码长度应小于30字符");
        if (!isEffective) {
            return;
        }
        isEffective = verifyText(passwordText, rePasswordText, getString(R.string.password_not_same));
        if (!isEffective) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("cellphone", phoneText);
        params.put("captcha", verifyCodeText);
        params.put("password", passwordText);
        params.put("confirmPassword", rePasswordText);

        request(params);

    }

    /**
     * Shows the loading indicator before the call and the onRequestFinish override hides it; this
     * screen closes only in onRequestSuccess.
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
            public void onRequestSuccess(DTO response) {
                super.onRequestSuccess(response);
                finish();
            }
        });
    }


    /**
     * Checks phoneText rather than the masked text in the view, then asks for an SMS with the
     * phone and the fixed operation value "6".
     */
    private void requestVerifyCode() {
        boolean isEffective = verification(phoneText, getString(R.string.phone_is_null), 11, 11, "请输入正确的手机号", "请输入正确的手机号");
        if (!isEffective) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("cellphone", phoneText);
        params.put("operation", "6");

        sendSms(params);

    }

    private void sendSms(Map<String, String> params) {

        showProgressLoading();
        LoginApi.sendSms(params, new Translator() {
            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                dismissProgressLoading();
            }

            @Override
            public void onRequestSuccess(DTO response) {
                // The cursor moves to the code field and the countdown starts only after a
                // successful send.
                super.onRequestSuccess(response);
                verifyCode.requestFocus();
                startCountDown();
            }
        });
    }

    /**
     * Disables the send button and raises isCountDowning before start(). 60 * 1000 ms with 1000 ms
     * ticks gives about one tick per second for a minute, and calling start() again on the reused
     * timer runs the full minute anew.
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
     * Returns early while a countdown runs; otherwise it makes the send button clickable and
     * enabled only when the phone view shows some text.
     */
    private void checkGetMessageCodeBtnStatus() {
        if (isCountDowning) {
            return;
        }
        sendVerifyCodeView.setClickable(phone.getText().length() > 0 ? true : false);
        sendVerifyCodeView.setEnabled(phone.getText().length() > 0 ? true : false);

        sendVerifyCodeView.setEnabled(phone.getText().length() > 0 ? true : false);
    }

    private class VerifyCountDownTimer extends CountDownTimer {

        public VerifyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division gives whole seconds left, for example 59400 ms shows 59.
            sendVerifyCodeView.setText(getString(R.string.chong_request_verify, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            sendVerifyCodeView.setText(R.string.login_request_verify);
            sendVerifyCodeView.setEnabled(true);
            // The flag must be cleared before checkGetMessageCodeBtnStatus, which would otherwise
            // return without touching the button.
            isCountDowning = false;
            checkGetMessageCodeBtnStatus();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from changing views of the destroyed screen; false skips
        // the label reset.
        cancelCountDownTimer(false);
    }

    /**
     * Cancels the timer if one exists; with isUpdateUI true it also restores the send button's
     * label, clickability and enabled state. isCountDowning is left unchanged.
     */
    private void cancelCountDownTimer(boolean isUpdateUI) {
        if (mVerifyCountDownTimer != null) {
            mVerifyCountDownTimer.cancel();
        }
        if (isUpdateUI) {
            sendVerifyCodeView.setText(R.string.login_request_verify);
            sendVerifyCodeView.setClickable(true);
            sendVerifyCodeView.setEnabled(true);
        }
    }


    /**
     * 信息是否为空 验证内容是否在最大值与最小值之间
     */
    public boolean verification(String text, String isNullfailureTip, int maxLength, int minLength, String minSuccessTip, String maxSuccessTip) {
        // Null or empty text fails here with the null tip, so verifyLength only runs on text with
        // at least one character.
        boolean resultIsNull = isNotEmpty(text, isNullfailureTip);
        if (!resultIsNull) {
            return false;
        } else {
            return verifyLength(text, maxLength, minLength, minSuccessTip, maxSuccessTip);
        }
    }

    /**
     * 验证内容是否在最大值与最小值之间
     */
    private boolean verifyLength(String text, int maxLength, int minLength, String minSuccessTip, String maxSuccessTip) {

        int textLength = text.length();

        // The in-range case returns at once. Otherwise the method shows minSuccessTip when the
        // text is shorter than minLength, or maxSuccessTip when it is longer than maxLength, and
        // returns false.
        if (textLength <= maxLength && textLength >= minLength) {
            return true;
        }

        boolean isNotInScope;
        if (textLength < minLength) {
            ToastUtils.showToastMessage(minSuccessTip);
            isNotInScope = true;
        } else if (textLength > maxLength) {
            ToastUtils.showToastMessage(maxSuccessTip);
            isNotInScope = true;
        } else {
            isNotInScope = false;
        }
        return !isNotInScope;
    }

    public boolean verifyText(String source, String target, String tip) {
        // Exact, case-sensitive comparison; source must be non-null.
        if (source.equals(target)) {
            return true;
        }
        ToastUtils.showToastMessage(tip);
        return false;
    }

    /**
     * 信息判断是否为空
     */
    public boolean isNotEmpty(String text, String failureTip) {
        // TextUtils.isEmpty treats both null and "" as empty, and the tip is shown only then.
        boolean isEmpty = TextUtils.isEmpty(text);
        if (isEmpty) {
            ToastUtils.showToastMessage(failureTip);
        }
        return !isEmpty;
    }
}
