/*
 * Shown when no third-party institution can issue a credit report for an enterprise. setData
 * writes the enterprise name into the status message. It also wires two buttons: one opens the
 * full report list for that enterprise and repair id, and the other opens a fixed external web
 * page.
 */
package com.lorravex.greencredit.module.report.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorravex.greencredit.R;
import com.lorravex.greencredit.utils.NavigationUtils;

public class ReportIndexEmptyView extends LinearLayout {
    private TextView checkInstitution;
    private TextView goToCreateChina;
    private TextView status;

    public ReportIndexEmptyView(Context context) {
        super(context);
        initView();
    }

    public ReportIndexEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ReportIndexEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.report_index_empty_view, this);

        checkInstitution = findViewById(R.id.check_institution);
        goToCreateChina = findViewById(R.id.go_to_create_china);
        status = findViewById(R.id.status);

    }

    public void setData(String enterpriseName, String enterpriseId, String repairId) {
        // The enterprise name is substituted for %s, so a null name shows as the text "null".
        String value = String.format("暂无可为（%s）出具信用报告的第三方机构入驻本平台", enterpriseName);
        status.setText(value);
        checkInstitution.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // "all" is passed as the fixed report filter, along with the enterprise id, the
                // name and the repair id captured from this setData call.
                NavigationUtils.startAllReportActivity(getContext(), enterpriseId, "all", enterpriseName, repairId);

            }
        });
        goToCreateChina.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://www.creditchina.gov.cn/xyxf/xygbfwjgmd/";
                NavigationUtils.startActivityWithUri(getContext(),url);

            }
        });
    }
}
