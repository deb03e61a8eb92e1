/*
 * Shows the company authentication guide screen, whose two buttons open either the authentication
 * manual or the company authentication screen; the guide stays underneath because neither click
 * finishes it.
 */
package com.lorravex.greencredit.module.auth;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melmemex.common.base.BaseActivity;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.base.ActivityManager;
import com.lorravex.greencredit.utils.NavigationUtils;
import com.lorravex.greencredit.view.CommonHeaderView;

public class CompanyAuthGuideActivity extends BaseActivity implements View.OnClickListener {
    private CommonHeaderView commonHeader;
    private TextView authHelp;
    private TextView toAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes this screen to the shared ActivityManager after the base class setup has run.
        ActivityManager.getManager().addActivity(this);
        setContentView(R.layout.activity_company_auth_guide);
        commonHeader = findViewById(R.id.common_header);
        authHelp = findViewById(R.id.auth_help);
        toAuth = findViewById(R.id.to_auth);
        initHeader();
        initListener();
    }

    private void initHeader() {
        commonHeader.setTitle(getString(R.string.app_name));
    }

    private void initListener() {
        authHelp.setOnClickListener(this);
        toAuth.setOnClickListener(this);
    }

    /**
     * The manual and the company authentication screen are both started with this activity as the
     * context, and this activity stays open.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.auth_help:
                NavigationUtils.startAuthManualActivity(this);
                break;
            case R.id.to_auth:
                NavigationUtils.startCompanyAuthActivity(this);
                break;
        }
    }
}
