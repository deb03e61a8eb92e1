/*
 * Shows the security settings screen, titled 安全设置, with three rows that open the personal info,
 * account unbinding and reset password screens. onCreate binds the views, sets the title and makes
 * this activity the click listener for all three rows, and onClick picks the destination by view
 * id.
 */
package com.lorravex.greencredit.module.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.melmemex.common.base.BaseActivity;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.utils.NavigationUtils;
import com.lorravex.greencredit.view.CommonHeaderView;

/**
 * 安全设置
 */
public class SecuritySettingActivity extends BaseActivity implements View.OnClickListener {

    private CommonHeaderView commonHeader;
    private RelativeLayout personalInfo;
    private RelativeLayout accountUntying;
    private RelativeLayout resetPassword;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_setting);

        commonHeader = findViewById(R.id.common_header);
        personalInfo = findViewById(R.id.personal_info);
        accountUntying = findViewById(R.id.account_untying);
        resetPassword = findViewById(R.id.reset_password);

        initHeader();
        initListener();

    }

    private void initHeader() {
        commonHeader.setTitle("安全设置");
    }

    private void initListener() {
        personalInfo.setOnClickListener(this);
        accountUntying.setOnClickListener(this);
        resetPassword.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case passes this activity to a NavigationUtils helper as the starting context;
        // clicks on any other id are ignored.
        switch (v.getId()) {
            case R.id.personal_info:
                NavigationUtils.startPersonalInfoActivity(this);
                break;
            case R.id.account_untying:
                NavigationUtils.startAccountUnboundActivity(this);
                break;
            case R.id.reset_password:
                NavigationUtils.startResetPasswordActivity(this);
                break;
            default:
                break;
        }

    }
}
