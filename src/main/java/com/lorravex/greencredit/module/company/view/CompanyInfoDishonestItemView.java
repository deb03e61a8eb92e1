/*
 * Renders one dishonesty record as a list item: a colored tip line and level badge, the illegal
 * act type and punishment document number, and a row of repair-step buttons. setData derives a
 * level from the repair record's determine status and dishonest type. That level picks the badge,
 * which progress section is visible and what the fix button does. setData then colors each step
 * from the apply status, update times and reject reasons. Clicking the fix button opens the fix
 * application screen, opens the fix screen or shows a toast; clicking elsewhere on the item opens
 * the record's detail screen.
 */
package com.lorravex.greencredit.module.company.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmemex.common.utils.ToastUtils;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.model.DishonestyInfoModel;
import com.lorravex.greencredit.model.RejectReasonModel;
import com.lorravex.greencredit.model.RepairRecordModel;
import com.lorravex.greencredit.utils.NavigationUtils;

import java.util.List;

public class CompanyInfoDishonestItemView extends LinearLayout {

    private View tipLine;
    private ImageView dishonestLevel;
    private TextView toFix;
    private TextView illegalActsType, illegalFacts;
    private TextView noFixProgress;
    private LinearLayout fixProgress;
    private LinearLayout seriousDishonestView;
    /**
     * Four step buttons. Promise, rectify and training each pair with an arrow image; report has
     * none, so only its text color and background ever change.
     */
    private TextView promise;
    private ImageView promisePrevious;
    private TextView rectify;
    private ImageView rectifyPrevious;
    private TextView training;
    private ImageView trainingPrevious;
    private TextView report;

    public CompanyInfoDishonestItemView(Context context) {
        super(context);
        initView();
    }

    public CompanyInfoDishonestItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CompanyInfoDishonestItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor calls this, so setData can assume all child views are bound.
     */
    private void initView() {
        inflate(getContext(), R.layout.company_info_dishonest_item_view, this);
        tipLine = findViewById(R.id.tip_line);
        dishonestLevel = findViewById(R.id.dishonest_level);
        toFix = findViewById(R.id.to_fix);
        illegalActsType = findViewById(R.id.illegal_acts_type);
        illegalFacts = findViewById(R.id.illegal_facts);
        noFixProgress = findViewById(R.id.no_fix_progress);
        fixProgress = findViewById(R.id.fix_progress);
        seriousDishonestView = findViewById(R.id.serious_dishonest_view);
        promise = findViewById(R.id.promise);
        promisePrevious = findViewById(R.id.promise_previous);
        rectify = findViewById(R.id.rectify);
        rectifyPrevious = findViewById(R.id.rectify_previous);
        training = findViewById(R.id.training);
        trainingPrevious = findViewById(R.id.training_previous);
        report = findViewById(R.id.report);
    }

    /**
     * A null model returns before touching any view, leaving whatever the item showed before.
     * companyId is only passed on to the navigation calls.
     */
    public void setData(DishonestyInfoModel model, String companyId) {
        if (model == null) {
            return;
        }
        RepairRecordModel repairRecord = model.getRepairRecord();
        // Level 5 comes from determine status "-2", and 6 from any other status, including null.
        // Levels 1 to 4 are reached only through the revoke branch below.
        int dishonestLevelText = 6;
        boolean isRevoke = false;
        if ("2".equals(repairRecord.getDetermineStatus())){
            isRevoke = true;
            dishonestLevelText = -1;
        }else if ("-2".equals(repairRecord.getDetermineStatus())){
            dishonestLevelText = 5;
        }else{
            dishonestLevelText = 6;
        }
        /**
         * 一般失信：1
         * 严重失信：2
         * 特殊失信：3
         * 司法失信：4
         */
        if (isRevoke){
            // Example: determine status "2" with dishonest type "3" gives level 3, so the special
            // badge appears, both progress sections show, and the fix button does nothing.
            if ("1".equals(repairRecord.getDishonestType())){
                dishonestLevelText = 1;
            }else if ("2".equals(repairRecord.getDishonestType())){
                dishonestLevelText = 2;
            }else if ("3".equals(repairRecord.getDishonestType())){
                dishonestLevelText = 3;
            }else{
                dishonestLevelText = 4;
            }
        }

        // The level chooses the tip line color and badge; the final branch reuses level 1's look.
        if (1 == dishonestLevelText) {
            tipLine.setBackgroundColor(Color.parseColor("#F9C639"));
            dishonestLevel.setBackgroundResource(R.mipmap.general_dishonesty);
        } else if (2 == dishonestLevelText) {
            tipLine.setBackgroundColor(Color.parseColor("#F74F3D"));
            dishonestLevel.setBackgroundResource(R.mipmap.serious_dishonest);
        } else if (3 == dishonestLevelText) {
            tipLine.setBackgroundColor(Color.parseColor("#DDDDDD"));
            dishonestLevel.setBackgroundResource(R.mipmap.special_dishonesty);
        } else if (4 == dishonestLevelText) {
            tipLine.setBackgroundColor(Color.parseColor("#666666"));
            dishonestLevel.setBackgroundResource(R.mipmap.judicial_dishonesty);
        } else if (5 == dishonestLevelText) {
            tipLine.setBackgroundColor(Color.parseColor("#499EEC"));
            dishonestLevel.setBackgroundResource(R.mipmap.unjudge);
        } else if (6 == dishonestLevelText) {
            tipLine.setBackgroundColor(Color.parseColor("#CA88D1"));
            dishonestLevel.setBackgroundResource(R.mipmap.judging);
        } else {
            tipLine.setBackgroundColor(Color.parseColor("#F9C639"));
            dishonestLevel.setBackgroundResource(R.mipmap.general_dishonesty);
        }

        illegalActsType.setText(model.getIllegalActsType());

        illegalFacts.setText(model.getPunishmentDocumentNumber());

        // Levels 5 and 6 show only the no-progress placeholder. Level 1 shows progress without the
        // serious section, and levels 2, 3 and 4 show both.
        if (5 == dishonestLevelText || 6 == dishonestLevelText) {
            noFixProgress.setVisibility(View.VISIBLE);
            fixProgress.setVisibility(View.GONE);
            seriousDishonestView.setVisibility(View.GONE);
        } else {
            if (1 == dishonestLevelText) {
                noFixProgress.setVisibility(View.GONE);
                fixProgress.setVisibility(View.VISIBLE);
                seriousDishonestView.setVisibility(View.GONE);
            } else if (2 == dishonestLevelText) {
                noFixProgress.setVisibility(View.GONE);
                fixProgress.setVisibility(View.VISIBLE);
                seriousDishonestView.setVisibility(View.VISIBLE);
            } else {
                noFixProgress.setVisibility(View.GONE);
                fixProgress.setVisibility(View.VISIBLE);
                seriousDishonestView.setVisibility(View.VISIBLE);
            }
        }


        // A step counts as done when its update time string is non-empty. These flags affect
        // coloring only for apply status "-1".
        boolean isHasPromise = !TextUtils.isEmpty(repairRecord.getPromiseUpdateTime());
        boolean isHasRectify = !TextUtils.isEmpty(repairRecord.getRectifyUpdateTime());
        boolean isHasTraining = !TextUtils.isEmpty(repairRecord.getTrainingUpdateTime());
        boolean isHasReport = !TextUtils.isEmpty(repairRecord.getReportUpdateTime());

        boolean isPromiseReject = false;
        boolean isRectifyReject = false;
        boolean isTrainingReject = false;
        boolean isReportReject = false;

        // Each known step name sets one reject flag, unknown names are ignored, and a repeated
        // name just sets the same flag again. A null or empty list leaves all four flags false.
        List<RejectReasonModel> rejectReasonList = repairRecord.getRejectReason();
        if (rejectReasonList != null && rejectReasonList.size() > 0) {
            for (int i = 0; i < rejectReasonList.size(); i++) {
                String step = rejectReasonList.get(i).getStep();
                if ("纠失信".equals(step)) {
                    isRectifyReject = true;
                } else if ("做承诺".equals(step)) {
                    isPromiseReject = true;
                } else if ("受培训".equals(step)) {
                    isTrainingReject = true;
                } else if ("提报告".equals(step)) {
                    isReportReject = true;
                }
            }
        }


        // Each step is colored independently. Example: promise and rectify times set, training and
        // report empty gives green text, backgrounds and arrows for the first two and gray for the
        // last two.
        if ("-1".equals(repairRecord.getApplyStatus())){
            int promiseTextColor = Color.parseColor("#8A8A8A");
            promiseTextColor = isHasPromise ? Color.parseColor("#4FB282") : promiseTextColor;

            int rectifyTextColor = Color.parseColor("#8A8A8A");
            rectifyTextColor = isHasRectify ? Color.parseColor("#4FB282") : rectifyTextColor;

            int trainingTextColor = Color.parseColor("#8A8A8A");
            trainingTextColor = isHasTraining ? Color.parseColor("#4FB282") : trainingTextColor;

            int reportTextColor = Color.parseColor("#8A8A8A");
            reportTextColor = isHasReport ? Color.parseColor("#4FB282") : reportTextColor;


            int promiseTextBg = R.drawable.dishonest_btn_8a8a8_bg_shape;
            promiseTextBg = isHasPromise ? R.drawable.dishonest_btn_4fb282_bg_shape : promiseTextBg;

            int rectifyTextBg = R.drawable.dishonest_btn_8a8a8_bg_shape;
            rectifyTextBg = isHasRectify ? R.drawable.dishonest_btn_4fb282_bg_shape : rectifyTextBg;

            int trainingTextBg = R.drawable.dishonest_btn_8a8a8_bg_shape;
            trainingTextBg = isHasTraining ? R.drawable.dishonest_btn_4fb282_bg_shape : trainingTextBg;

            int reportTextBg = R.drawable.dishonest_btn_8a8a8_bg_shape;
            reportTextBg = isHasReport ? R.drawable.dishonest_btn_4fb282_bg_shape : reportTextBg;


            int rectifyPreviousDrawable = isHasRectify ? R.mipmap.previous_green : R.mipmap.previous_gary;
            int promisePreviousDrawable = isHasPromise ? R.mipmap.previous_green : R.mipmap.previous_gary;
            int trainingPreviousDrawable = isHasTraining ? R.mipmap.previous_green : R.mipmap.previous_gary;

            promise.setTextColor(promiseTextColor);
            rectify.setTextColor(rectifyTextColor);
            training.setTextColor(trainingTextColor);
            report.setTextColor(reportTextColor);

            promise.setBackgroundResource(promiseTextBg);
            rectify.setBackgroundResource(rectifyTextBg);
            training.setBackgroundResource(trainingTextBg);
            report.setBackgroundResource(reportTextBg);

            promisePrevious.setImageResource(promisePreviousDrawable);
            rectifyPrevious.setImageResource(rectifyPreviousDrawable);
            trainingPrevious.setImageResource(trainingPreviousDrawable);
        }else if ("2".equals(repairRecord.getApplyStatus()) || "0".equals(repairRecord.getApplyStatus())) {
            int textColor = Color.parseColor("#4FB282");
            promise.setTextColor(textColor);
            rectify.setTextColor(textColor);
            training.setTextColor(textColor);
            report.setTextColor(textColor);

            int textBg = R.drawable.dishonest_btn_4fb282_bg_shape;
            promise.setBackgroundResource(textBg);
            rectify.setBackgroundResource(textBg);
            training.setBackgroundResource(textBg);
            report.setBackgroundResource(textBg);

            int previousDrawable = R.mipmap.previous_green;
            promisePrevious.setImageResource(previousDrawable);
            rectifyPrevious.setImageResource(previousDrawable);
            trainingPrevious.setImageResource(previousDrawable);
        } else if ("-2".equals(repairRecord.getApplyStatus())) {
            int successTextColor = Color.parseColor("#4FB282");
            promise.setTextColor(successTextColor);
            rectify.setTextColor(successTextColor);
            training.setTextColor(successTextColor);
            report.setTextColor(successTextColor);

            int successBg = R.drawable.dishonest_btn_4fb282_bg_shape;
            promise.setBackgroundResource(successBg);
            rectify.setBackgroundResource(successBg);
            training.setBackgroundResource(successBg);
            report.setBackgroundResource(successBg);

            int successPreviousDrawable = R.mipmap.previous_green;
            promisePrevious.setImageResource(successPreviousDrawable);
            rectifyPrevious.setImageResource(successPreviousDrawable);
            trainingPrevious.setImageResource(successPreviousDrawable);
        } else {
            int textColor = Color.parseColor("#8A8A8A");

            promise.setTextColor(textColor);
            rectify.setTextColor(textColor);
            training.setTextColor(textColor);
            report.setTextColor(textColor);

            int textBg = R.drawable.dishonest_btn_8a8a8_bg_shape;
            promise.setBackgroundResource(textBg);
            rectify.setBackgroundResource(textBg);
            training.setBackgroundResource(textBg);
            report.setBackgroundResource(textBg);

            int previousDrawable = R.mipmap.previous_gary;
            promisePrevious.setImageResource(previousDrawable);
            rectifyPrevious.setImageResource(previousDrawable);
            trainingPrevious.setImageResource(previousDrawable);
        }

        // Rejected steps are marked red only for apply status "-2"
        if ("-2".equals(repairRecord.getApplyStatus())) {
            // These overrides must follow the base coloring above, or that coloring would paint
            // the rejected steps back.
            if (isPromiseReject) {
                int textColor = Color.parseColor("#FF4D4F");
                promise.setTextColor(textColor);

                int textBg = R.drawable.dishonest_btn_ff4d4f_bg_shape;
                promise.setBackgroundResource(textBg);

                int previousDrawable = R.mipmap.previous_red;
                promisePrevious.setImageResource(previousDrawable);
            }

            if (isRectifyReject) {
                int textColor = Color.parseColor("#FF4D4F");
                rectify.setTextColor(textColor);

                int textBg = R.drawable.dishonest_btn_ff4d4f_bg_shape;
                rectify.setBackgroundResource(textBg);

                int previousDrawable = R.mipmap.previous_red;
                rectifyPrevious.setImageResource(previousDrawable);
            }

            if (isTrainingReject) {
                int textColor = Color.parseColor("#FF4D4F");
                training.setTextColor(textColor);

                int textBg = R.drawable.dishonest_btn_ff4d4f_bg_shape;
                training.setBackgroundResource(textBg);

                int previousDrawable = R.mipmap.previous_red;
                trainingPrevious.setImageResource(previousDrawable);
            }

            // Report has no arrow image, so only its text and background turn red.
            if (isReportReject) {
                int textColor = Color.parseColor("#FF4D4F");
                report.setTextColor(textColor);

                int textBg = R.drawable.dishonest_btn_ff4d4f_bg_shape;
                report.setBackgroundResource(textBg);
            }
        }

        // The listener needs an effectively final value, and dishonestLevelText is reassigned
        // above, so the level is copied as it stands when the data is bound.
        final int finalDishonestLevelText = dishonestLevelText;
        // Replaced on every setData call, so a reused view always acts on its latest record.
        toFix.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("finalDishonestLevelText", "finalDishonestLevelText = " + finalDishonestLevelText);
                // Level 5 passes the whole model and companyId, levels 1 and 2 pass only the
                // repair record id, level 6 shows a toast, and levels 3 and 4 do nothing.
                if (5 == finalDishonestLevelText) {
                    //去申请
                    NavigationUtils.startCommitFixApplyActivity(getContext(), model, companyId);
                } else if (1 == finalDishonestLevelText || 2 == finalDishonestLevelText) {
                    //去修复
                    NavigationUtils.startFixActivity(getContext(), repairRecord.getId());
                } else if (6 == finalDishonestLevelText) {
                    //文案提示：平台正在为您判定该条失信信息行政处罚严重程度，判定将于1个工作日内完成
                    ToastUtils.showToastMessage("平台正在为您判定该条失信信息行政处罚严重程度，判定将于1个工作日内完成");
                }
            }
        });

        // A click anywhere outside the fix button opens the detail screen with the same model and
        // companyId.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtils.startDishonestInformationDetailActivity(getContext(), model, companyId);
            }
        });

    }

}
