/*
 * Shows one purchased report in a list row with its generation time, thumbnail, report name,
 * organization and yuan-prefixed price. Its check button opens the electronic report file. setData
 * fills the row from a ServiceOrderModel, and isShowSplitView toggles the divider so a list can
 * hide it on chosen rows.
 */
package com.lorravex.greencredit.module.report.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.model.ServiceOrderModel;
import com.lorravex.greencredit.network.Http;
import com.lorravex.greencredit.utils.NavigationUtils;
import com.lorravex.greencredit.utils.PermissionUtils;

public class MyReportItemView extends LinearLayout {
    private View splitView;
    private TextView reportTime;
    private TextView check;
    private SimpleDraweeView image;
    private TextView name;
    private TextView institutionName;
    private TextView number;
    private TextView price;
    /**
     * Kept so the click handler can cast it to Activity when asking for permission, so the view
     * must be built with an Activity context.
     */
    private Context context;

    public MyReportItemView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public MyReportItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public MyReportItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.my_report_item_view, this);

        splitView = findViewById(R.id.split_view);

        reportTime = findViewById(R.id.report_time);
        check = findViewById(R.id.check);
        image = findViewById(R.id.image);
        name = findViewById(R.id.name);
        institutionName = findViewById(R.id.institution_name);
        number = findViewById(R.id.number);
        price = findViewById(R.id.price);


    }

    public void setData(ServiceOrderModel model) {
        // A null model returns early and leaves whatever the row showed before.
        if (model==null){
            return;
        }
        reportTime.setText("报告生成时间:" + model.getCreateTime());
        // The thumbnail URI is the OSS base URL followed by the thumbnail map's identify entry.
        image.setImageURI(Http.getOSSUrl() + model.getThumbnail().get("identify"));
        name.setText(model.getReportName());
        institutionName.setText(model.getOrganizationName());
        price.setText("￥"+model.getPrice());

        // The file name joins a fixed prefix, the report name and the creation time, then adds
        // ".pdf".
        String downloadUrl = model.getServiceContent().get("electronicReport");
        String fileName = "企业名称"+model.getReportName()+model.getCreateTime()+".pdf";
        check.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without write permission the tap only requests it and returns, so the user must
                // tap again after granting it.
                if (!PermissionUtils.hasSDCardWritePermission()){
                    PermissionUtils.requestWriteExternalStoragePermission((Activity) context);
                    return;
                }
                NavigationUtils.startFileOpenActivity(getContext(),downloadUrl,fileName,"信用修复报告",true);
            }
        });


    }

    public void isShowSplitView(boolean isShow) {
        this.splitView.setVisibility(isShow ? VISIBLE : GONE);
    }
}
