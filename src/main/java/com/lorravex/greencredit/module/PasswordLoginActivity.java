/*
 * Signs in with phone number and password only, and offers links to registration and to the code
 * login screen. A complete click checks both fields, builds the same MA sign-in map as
 * LoginActivity's password path and passes it to save. Unlike LoginActivity, a successful sign-in
 * stores the user and JWT and goes straight to the main screen, without refreshing the profile or
 * sending a device address.
 */
package com.lorravex.greencredit.module;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.widget.SwipeBackActivity;
import com.melmemex.common.widget.textview.IconEditText;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.httptranslator.UserTranslator;
import com.lorravex.greencredit.model.UserModel;
import com.lorravex.greencredit.network.Http;
import com.lorravex.greencredit.network.login.LoginApi;
import com.lorravex.greencredit.utils.NavigationUtils;
import com.lorravex.greencredit.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录/注册
 */
@SwipeBackActivity.DisableSwipeBack
public class PasswordLoginActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout commonHeader;
    private TextView register;
    private IconEditText phone;
    private IconEditText password;
    private TextView complete;
    private TextView forgetPassword;
    private TextView codeLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_login);
        commonHeader = findViewById(R.id.common_header);
        register = findViewById(R.id.register);
        phone = findViewById(R.id.phone);
        password = findViewById(R.id.password);
        complete = findViewById(R.id.complete);
        codeLogin = findViewById(R.id.code_login);
        initHeader();
        initView();
        initListener();
    }

    private void initView() {
        // A number passed in the "phone" extra prefills the field, appended after any existing
        // text.
        String phoneString = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(phoneString)) {
            phone.getEditText().append(phoneString);
        }

    }

    /**
     * Only these three views get listeners, so onClick sees only their IDs.
     */
    private void initListener() {
        complete.setOnClickListener(this);
        codeLogin.setOnClickListener(this);
        register.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register:
                NavigationUtils.startRegisterActivity(this);
                break;
            case R.id.complete:
                // The short-circuit check means the password is verified only if the phone passes,
                // and return leaves onClick without sending anything.
                if (!phone.verification() || !password.verification()) return;
                Map<String, String> maps = new HashMap<>();
                maps.put("cellphone", phone.getText());
                maps.put("password", password.getText());
                maps.put("type", "MA");
                save(maps);
                break;
            case R.id.code_login:
                // This screen closes after starting the code login screen, so back does not return
                // here.
                NavigationUtils.startLoginActivity(this);
                finish();
                break;
            default:
                break;
        }
    }


    private void save(Map<String, String> data) {
        showProgressLoading();
        LoginApi.signIn(data, new UserTranslator() {
            @Override
            public void onRequestSuccess(UserModel userModel) {
                super.onRequestSuccess(userModel);
                // The token is set on Http before leaving, so requests made after this callback
                // carry it; finish and startMainActivity both run in this success callback.
                UserUtils.saveUser(userModel);
                Http.setJwtRetrofit(UserUtils.getJwt());
                finish();
                NavigationUtils.startMainActivity(PasswordLoginActivity.this);

            }

            @Override
            public void onRequestFinish() {
                // Here the loader is dismissed before calling super, the reverse of the order used
                // in LoginActivity.
                dismissProgressLoading();
                super.onRequestFinish();
            }

            @Override
            public void onRequestFailure(com.melmemex.common.base.Error error) {
                super.onRequestFailure(error);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * 标题栏
     */
    private void initHeader() {
    }



}
