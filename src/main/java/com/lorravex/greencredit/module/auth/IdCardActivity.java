/*
 * Registers itself with ActivityManager, then fills five labelled text fields from the UserModel
 * passed in the "userModel" extra. The next button passes that same model on to the face liveness
 * screen, so this screen only reads the model and never changes it.
 */
package com.lorravex.greencredit.module.auth;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melmemex.common.base.BaseActivity;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.base.ActivityManager;
import com.lorravex.greencredit.model.UserModel;
import com.lorravex.greencredit.utils.NavigationUtils;
import com.lorravex.greencredit.view.CommonHeaderView;

/**
 * 身份证认证: shows what the ID-card recognition read (the "userModel" extra) and leads on to the
 * face check against the card, which takes the same model.
 */
public class IdCardActivity extends BaseActivity {

    private CommonHeaderView commonHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering lets the auth flow finish this screen together with its other screens when
        // the flow ends.
        ActivityManager.getManager().addActivity(this);
        setContentView(R.layout.activity_id_card);
        commonHeader = findViewById(R.id.common_header);
        commonHeader.setTitle("实名认证");

        // The extra must be set, since the lines below call its getters without a null check. It
        // is final so the click listener can reach it.
        final UserModel userModel = (UserModel) getIntent().getSerializableExtra("userModel");
        ((TextView) findViewById(R.id.name)).setText("姓名：" + userModel.getRealName());
        ((TextView) findViewById(R.id.gender)).setText("性别：" + userModel.getGender());
        ((TextView) findViewById(R.id.id_card)).setText("身份证号：" + userModel.getCardId());
        ((TextView) findViewById(R.id.birthday)).setText("出生日期：" + userModel.getBirthday());
        ((TextView) findViewById(R.id.address)).setText("住址：" + userModel.getAddress());
        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtils.startFaceLivenessExpActivity(IdCardActivity.this, userModel);
            }
        });
    }
}
