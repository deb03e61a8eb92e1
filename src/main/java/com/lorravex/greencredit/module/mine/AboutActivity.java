/*
 * Shows the about screen. onCreate binds the header and version text view, then initView sets the
 * fixed title and fills the version text from AppUtils.getVersionNum.
 */
package com.lorravex.greencredit.module.mine;

import android.os.Bundle;
import android.widget.TextView;

import com.melmemex.common.base.BaseActivity;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.utils.AppUtils;
import com.lorravex.greencredit.view.CommonHeaderView;

public class AboutActivity extends BaseActivity {

    private CommonHeaderView commonHeader;
    private TextView versionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        commonHeader = findViewById(R.id.common_header);
        versionName = findViewById(R.id.version_name);
        initView();
    }
    /**
     * Both views must already be bound by onCreate, or these setters hit null fields.
     */
    private void initView(){
        commonHeader.setTitle("关于我们");
        String versionNum = AppUtils.getVersionNum();
        versionName.setText(versionNum);
    }
}
