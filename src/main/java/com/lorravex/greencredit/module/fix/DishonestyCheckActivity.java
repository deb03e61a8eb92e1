/*
 * Shows the result of a severity check for one dishonesty record and lets the user start a repair.
 * initHeader uses the level string from the intent to pick the colours, image and texts. The
 * manual selector dialog can overwrite that string and rerun initHeader. The start button and both
 * dialog choices all go through request, which posts a repair record built from companyId and the
 * record and closes the screen when the request finishes. The isRefresh flag is shared by the
 * click paths and the callback, so only one request runs at a time.
 */
package com.lorravex.greencredit.module.fix;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.base.BaseModel;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.httptranslator.Translator;
import com.lorravex.greencredit.model.DishonestyInfoModel;
import com.lorravex.greencredit.network.repair.RepairRecordsApi;
import com.lorravex.greencredit.utils.NavigationUtils;
import com.lorravex.greencredit.utils.RequestMap;
import com.lorravex.greencredit.view.CommonHeaderView;
import com.lorravex.greencredit.view.QXYAlertDialog;

public class DishonestyCheckActivity extends BaseActivity implements View.OnClickListener {
    private CommonHeaderView commonHeader;

    private View dishonestBg;
    private TextView dishonestLevel;
    private ImageView dishonestCheck;
    private TextView text527;
    private TextView dishonestProgress;
    private TextView startFix;
    private TextView handSelector;

    /**
     * Set from the "dishonestLevel" extra and later by the selector dialog; it only styles the
     * page and is not an argument of the request.
     */
    private String dishonestLevelText;
    private String companyId;
    private DishonestyInfoModel dishonestInfo;

    private AlertDialog dialog;
    /**
     * True while a repair-record request is in flight; only onRequestFinish clears it.
     */
    private boolean isRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dishonest_check);
        commonHeader = findViewById(R.id.common_header);
        dishonestBg = findViewById(R.id.dishonest_bg);
        dishonestLevel = findViewById(R.id.dishonest_level);
        dishonestCheck = findViewById(R.id.dishonest_check);
        text527 = findViewById(R.id.text_527);
        dishonestProgress = findViewById(R.id.dishonest_progress);
        startFix = findViewById(R.id.start_fix);
        handSelector = findViewById(R.id.hand_selector);

        dishonestLevelText = getIntent().getStringExtra("dishonestLevel");
        companyId = getIntent().getStringExtra("companyId");
        dishonestInfo = (DishonestyInfoModel) getIntent().getSerializableExtra("dishonestInfo");

        initHeader();
        initListener();
    }

    @Override
    public boolean translucentStatusBar() {
        return true;
    }

    private void initHeader() {
        // Both the view background and the header background are made transparent to go with the
        // translucent status bar requested above.
        commonHeader.setBackgroundColor(getResources().getColor(R.color.transparent));
        commonHeader.setHeaderBg(getResources().getColor(R.color.transparent));
        commonHeader.setTitle("严重程度检测");

        // Comparing with the literal on the left keeps a missing extra (null) safe. Only the exact
        // value "general_dishonesty" gets the general style, and any other value gets the serious
        // one.
        if ("general_dishonesty".equals(dishonestLevelText)) {
            dishonestCheck.setImageResource(R.mipmap.general_dishonest_check);
            dishonestBg.setBackgroundResource(R.drawable.general_dishonest_bg_shape);
            dishonestLevel.setTextColor(Color.parseColor("#FB9842"));
            dishonestLevel.setText("一般失信");
            dishonestProgress.setText("平台建议您进入一般失信修复流程");
        } else {
            dishonestCheck.setImageResource(R.mipmap.serious_dishonest_check);
            dishonestBg.setBackgroundResource(R.drawable.serious_dishonest_bg_shape);
            dishonestLevel.setTextColor(Color.parseColor("#F74F3D"));
            dishonestLevel.setText("严重失信");
            dishonestProgress.setText("平台建议您进入严重失信修复流程");
        }
    }

    private void initListener() {
        text527.setOnClickListener(this);
        startFix.setOnClickListener(this);
        handSelector.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_fix:
                request();
                break;
            case R.id.text_527:
                NavigationUtils.startActivityWithUri(this, "file:///android_asset/527.html");
                break;
            case R.id.hand_selector:
                // The field keeps the shown dialog so the button listeners below can dismiss it;
                // each tap builds a new dialog.
                dialog = new QXYAlertDialog(this)
                        .setTile("严重程度检测")
                        .setDesc("请选择与该条失信信息相应的行政处罚严重程度, 进入对应修复流程开始修复。")
                        .setPositiveBtn("严重失信", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Restyles the page for the chosen level before sending, then
                                // closes the dialog; the request itself ends this activity when it
                                // finishes.
                                dishonestLevelText = "serious_dishonest";
                                initHeader();
                                request();
                                dialog.dismiss();
                            }
                        })
                        .setNegativeBtn("一般失信", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dishonestLevelText = "general_dishonesty";
                                initHeader();
                                request();
                                dialog.dismiss();
                            }
                        }).show();
                break;
        }
    }

    private void request() {
        // Guards against double taps or a dialog choice while a request is pending: a second call
        // returns without doing anything.
        if (isRefresh) {
            return;
        }
        isRefresh = true;
        showProgressLoading();
        RepairRecordsApi.repairRecordsAdd(
                RequestMap.getRepairRecordsAddRequestParams(companyId, dishonestInfo),
                new Translator<BaseModel>() {

                    @Override
                    public void onRequestSuccess(BaseModel entity) {
                        super.onRequestSuccess(entity);
                    }

                    @Override
                    public void onRequestFinish() {
                        // Resets the flag, hides the progress shown above and finishes, so the
                        // screen closes once the request ends. The success and network-failure
                        // overrides add nothing beyond the base behaviour.
                        super.onRequestFinish();
                        isRefresh = false;
                        dismissProgressLoading();
                        DishonestyCheckActivity.this.finish();
                    }

                    @Override
                    public void onNetworkFailure(Exception e) {
                        super.onNetworkFailure(e);
                    }
                });
    }
}
