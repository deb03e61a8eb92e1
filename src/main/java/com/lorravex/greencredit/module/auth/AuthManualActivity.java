/*
 * Shows the real-name authentication manual screen from the activity_auth_manual layout, with a
 * titled header made transparent, and reports that it wants a translucent status bar.
 */
package com.lorravex.greencredit.module.auth;

import android.os.Bundle;

import com.melmemex.common.base.BaseActivity;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.view.CommonHeaderView;

public class AuthManualActivity extends BaseActivity {
    private CommonHeaderView commonHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_manual);
        commonHeader = findViewById(R.id.common_header);
        initHeader();
    }

    private void initHeader() {
        commonHeader.setTitle("实名认证手册");
        // The view's own background and its header background are both set to transparent, so the
        // layout behind shows through the whole header.
        commonHeader.setBackgroundColor(getResources().getColor(R.color.transparent));
        commonHeader.setHeaderBg(getResources().getColor(R.color.transparent));
    }

    @Override
    public boolean translucentStatusBar() {
        return true;
    }
}
