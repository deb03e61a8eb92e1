/*
 * Lets the user choose how to supply the credit repair report. Direct upload opens ReportActivity
 * with the repairId and type, while the other option opens the report index screen with the
 * enterprise id, enterprise name and repairId. All four values come from the launching intent and
 * are only passed on.
 */
package com.lorravex.greencredit.module.fix;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmemex.common.base.BaseActivity;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.base.ActivityManager;
import com.lorravex.greencredit.utils.NavigationUtils;
import com.lorravex.greencredit.view.CommonHeaderView;

public class ReportSelectMethodActivity extends BaseActivity implements View.OnClickListener {

    private CommonHeaderView commonHeader;
    private LinearLayout directUpload;
    private LinearLayout studyOnline;
    private TextView tip;

    private String repairId;
    private String type;
    private String enterpriseId;
    private String enterpriseName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen with ActivityManager, the same manager whose
        // finishAllActivityExclude ReportActivity calls after a successful submit.
        ActivityManager.getManager().addActivity(this);
        setContentView(R.layout.activity_select_report_method);
        commonHeader = findViewById(R.id.common_header);
        directUpload = findViewById(R.id.direct_upload);
        studyOnline = findViewById(R.id.study_online);
        tip = findViewById(R.id.tip);

        repairId = getIntent().getStringExtra("repairId");
        type = getIntent().getStringExtra("type");
        enterpriseId = getIntent().getStringExtra("enterpriseId");
        enterpriseName = getIntent().getStringExtra("enterpriseName");
        initHeader();
        initView();
        setListener();
    }

    private void initHeader() {
        commonHeader.setTitle("选择对应方式");
    }

    private void initView() {
        tip.setText("信用修复报告可选择至信用中国下载,或购买信用中国" +
                " 承认的第三方机构出具的信用报告.\n" +
                "\n" +
                "本平台入驻的服务机构均为经信用中国承认的机构");
    }

    private void setListener() {
        directUpload.setOnClickListener(this);
        studyOnline.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.direct_upload:
                // type is passed on unchanged; ReportActivity makes the form read-only when it
                // equals "check".
                NavigationUtils.startReportActivity(this, repairId, type);
                break;
            case R.id.study_online:
                NavigationUtils.startReportIndexActivity(this, enterpriseId, enterpriseName, repairId);
                break;
        }
    }
}
