/*
 * Entry screen for personal verification that registers itself with ActivityManager, titles the
 * header with the app name, and routes two taps. auth_help opens the verification manual, and
 * to_auth opens PersonalAuthActivity.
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

public class PersonalAuthGuideActivity extends BaseActivity implements View.OnClickListener{
    private CommonHeaderView commonHeader;
    private TextView authHelp;
    private TextView toAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered so finishAllActivity in later steps also closes this guide.
        ActivityManager.getManager().addActivity(this);
        setContentView(R.layout.activity_personal_auth_guide);
        commonHeader= findViewById(R.id.common_header);
        authHelp= findViewById(R.id.auth_help);
        toAuth= findViewById(R.id.to_auth);

        initHeader();
        initListener();
    }

    private void initHeader(){
        commonHeader.setTitle(getString(R.string.app_name));
    }

    private void initListener(){
        authHelp.setOnClickListener(this);
        toAuth.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        // Views other than the two registered ones are ignored by this switch.
        switch (id){
            case R.id.auth_help:
                NavigationUtils.startAuthManualActivity(this);
                break;
            case R.id.to_auth:
                NavigationUtils.startPersonalAuthActivity(this);
                break;
        }
    }
}
