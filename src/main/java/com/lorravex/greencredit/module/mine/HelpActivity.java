/*
 * Sets the title and routes four entries to their NavigationUtils screens through one shared
 * onClick, which switches on the tapped view's id.
 */
package com.lorravex.greencredit.module.mine;

import android.os.Bundle;
import android.view.View;

import com.melmemex.common.base.BaseActivity;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.utils.NavigationUtils;
import com.lorravex.greencredit.view.CommonHeaderView;

/**
 * 帮助: entries for the app's guides, the credit repair manual, document No. 527, the real-name
 * authentication manual and the user agreement.
 */
public class HelpActivity extends BaseActivity implements View.OnClickListener {

    private CommonHeaderView commonHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        commonHeader = findViewById(R.id.common_header);
        commonHeader.setTitle("帮助");
        // Only these four views get this activity as listener, so onClick sees only their ids.
        findViewById(R.id.help_fix).setOnClickListener(this);
        findViewById(R.id.help_527).setOnClickListener(this);
        findViewById(R.id.help_auth_manual).setOnClickListener(this);
        findViewById(R.id.help_protocol).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A switch on R.id values needs them to be compile-time constants, which holds in an app
        // module but not in an Android library module.
        switch (v.getId()) {
            case R.id.help_fix:
                NavigationUtils.startFixHelpActivity(this);
                break;
            case R.id.help_527:
                NavigationUtils.startNo527Activity(this);
                break;
            case R.id.help_auth_manual:
                NavigationUtils.startAuthManualActivity(this);
                break;
            case R.id.help_protocol:
                NavigationUtils.startProtocolActivity(this);
                break;
            default:
                break;
        }
    }
}
