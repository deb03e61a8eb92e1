/*
 * Shows a dishonesty record passed in the launching intent and, when commit is tapped, runs a
 * timed check: a dialog appears and, after DEFAULT_TIME ms, a message on the activity's own
 * handler opens the severity check screen and closes this one. The record and companyId are read
 * from intent extras in onCreate and forwarded unchanged. dishonestType is set in onCreate and
 * read only when the message fires. The handler, its pending message 0 and the dialog are the
 * shared state. Cancelling the dialog or destroying the activity removes the message, so the jump
 * never happens.
 */
package com.lorravex.greencredit.module.fix;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.widget.PageLoadingView;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.model.DishonestyInfoModel;
import com.lorravex.greencredit.utils.NavigationUtils;
import com.lorravex.greencredit.view.CheckAlertDialog;
import com.lorravex.greencredit.view.CommonHeaderView;

public class CommitFixApplyActivity extends BaseActivity implements Handler.Callback {

    /**
     * Delay in milliseconds between tapping commit and leaving for the check screen: 5000 ms, or 5
     * s.
     */
    public static final int DEFAULT_TIME = 5000;

    private CommonHeaderView commonHeader;

    private PageLoadingView pageView;

    private RelativeLayout content;

    private TextView companyName;

    private TextView unifiedSocialCreditCode;

    private TextView punishmentSeverity;

    private TextView illegalActsType;

    private TextView punishmentDocumentNumber;

    private TextView commit;

    private DishonestyInfoModel dishonestyInfo;
    private String enterprise;
    private String companyId;
    private String unifiedSocialCreditCodeText;
    private String dishonestType;

    private AlertDialog checkAlertDialog;

    /**
     * Uses this activity as its callback and is created while the activity is constructed on the
     * main thread, so its messages run there and may touch views.
     */
    private final Handler handler = new Handler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_fix_apply);
        commonHeader = findViewById(R.id.common_header);
        pageView = findViewById(R.id.page_view);
        content = findViewById(R.id.content);

        companyName = findViewById(R.id.company_name);
        unifiedSocialCreditCode = findViewById(R.id.unified_social_credit_code);
        punishmentSeverity = findViewById(R.id.punishment_severity);
        illegalActsType = findViewById(R.id.illegal_acts_type);
        punishmentDocumentNumber = findViewById(R.id.punishment_document_number);
        commit = findViewById(R.id.commit);

        // Cast from the serializable extra; loadViewData dereferences it without a null check, so
        // the launcher must supply it.
        dishonestyInfo = (DishonestyInfoModel) getIntent().getSerializableExtra("dishonestInfo");
        companyId = getIntent().getStringExtra("companyId");

        pageView.setContentView(content);
        pageView.showLoading();
        dishonestType = "serious_dishonesty";
        initHeader();
        initListener();
        // loadViewData switches the page straight back to content, so the loading state shown just
        // above never lingers.
        loadViewData(dishonestyInfo);
        // The severity level is picked from the current time
        if (System.currentTimeMillis() % 100 > 50) {
            dishonestType = "general_dishonesty";
        } else {
            dishonestType = "serious_dishonest";
        }

    }


    private void initHeader() {
        commonHeader.setTitle("提交修复申请");
    }

    private void initListener() {
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the pending message first means repeated taps restart the 5 s countdown
                // instead of queuing two navigations.
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0, DEFAULT_TIME);
                // Outside touches cannot close the dialog, so only a cancel, such as back, or the
                // timer ends it; each tap builds a new dialog and the field keeps the latest.
                checkAlertDialog = new CheckAlertDialog(CommitFixApplyActivity.this).
                        setCanceledOnTouchOutside(false).show();
                checkAlertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Dropping the pending message keeps the user on this screen.
                        handler.removeMessages(0);
                    }
                });
            }
        });
    }

    private void loadViewData(DishonestyInfoModel dishonestyInfo) {
        pageView.showContent();
        companyName.setText(dishonestyInfo.getName());
        unifiedSocialCreditCode.setText(dishonestyInfo.getUnifiedSocialCreditCode());
        // The model has no severity value, so fixed placeholder text is shown instead.
        punishmentSeverity.setText("尚无评估结果");
        illegalActsType.setText(dishonestyInfo.getIllegalActsType());
        punishmentDocumentNumber.setText(dishonestyInfo.getPunishmentDocumentNumber());
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only what 0 is used; it forwards the record, the chosen type and companyId, and
        // dismisses the dialog before finish so the dialog does not outlive its window.
        if (msg.what == 0) {
            NavigationUtils.startDishonestyCheckActivity(this, dishonestyInfo, dishonestType, companyId);
            checkAlertDialog.dismiss();
            finish();
        }
        // Returning true marks every message as handled here.
        return true;
    }

    @Override
    protected void onDestroy() {
        // Removing the delayed message stops it firing after the activity is gone, where it would
        // start a new screen and dismiss a dialog whose window has been destroyed.
        handler.removeMessages(0);
        super.onDestroy();
    }
}
