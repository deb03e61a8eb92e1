/*
 * Lets the user choose how to supply proof for a repair record: direct upload opens the training
 * form, and online study opens the course index. The repairId and type extras from the launching
 * Intent are passed on unchanged to the training form, and a type of "training" replaces the tip
 * with a longer text about getting training proof.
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

/**
 * 选择方式（直接上传、在线学习）
 *
 */

public class SelectMethodActivity extends BaseActivity implements View.OnClickListener{
    private CommonHeaderView commonHeader;
    private LinearLayout directUpload,studyOnline,getOnline;
    private TextView tip;
    private String repairId,type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets TrainingActivity close this screen through
        // finishAllActivityExclude once a training submission succeeds.
        ActivityManager.getManager().addActivity(this);
        setContentView(R.layout.activity_select_method);
        commonHeader = findViewById(R.id.common_header);
        directUpload = findViewById(R.id.direct_upload);
        studyOnline = findViewById(R.id.study_online);
        getOnline = findViewById(R.id.get_online);
        tip = findViewById(R.id.tip);
        // Either extra may be null; type is only compared with equals on a literal and repairId is
        // only forwarded, so a missing extra leaves the default tip text.
        repairId = getIntent().getStringExtra("repairId");
        type = getIntent().getStringExtra("type");
        initHeader();
        initView();
        setListener();
    }

    private void initHeader() {
        commonHeader.setTitle("选择对应方式");
    }

    private void initView(){
        if ("training".equals(type)) {
            tip.setText("若您拥有修复当前失信信息的培训证明材料请选择直接上传,若您暂无培训证明材料,可选择本平台提供的在线学习完成培训或通过信用中国了解您所在地区的线下培训课程。");
        }
    }

    private void setListener(){
        directUpload.setOnClickListener(this);
        studyOnline.setOnClickListener(this);
        getOnline.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.direct_upload:
                // The training form receives the same type, so a "check" type reaching it opens
                // the form read-only.
                NavigationUtils.startTrainingActivity(this, repairId, type);
                break;
            case R.id.study_online:
                NavigationUtils.startCourseIndexActivity(this);
                break;
            case R.id.get_online:
                break;
        }
    }
}
