/*
 * Shows one repair record as a list row. It fills in the company name and credit code, then works
 * out a dishonesty level from the record's determine status and dishonest type. That level sets
 * the side bar colour and the badge, and decides whether the repair-progress block is shown. The
 * four step labels (promise, rectify, training, report) and their three arrows are then coloured
 * from the apply status, the step upload timestamps and the rejected steps. Views are looked up
 * once in initView, so setData can be called again to rebind a reused row. Each call also resets
 * the click listener that opens the fix screen.
 */
package com.lorravex.greencredit.module.mine.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorravex.greencredit.R;
import com.lorravex.greencredit.model.DishonestyInfoModel;
import com.lorravex.greencredit.model.RejectReasonModel;
import com.lorravex.greencredit.model.RepairModel;
import com.lorravex.greencredit.utils.NavigationUtils;

import java.util.List;

public class FixProgressItemView extends LinearLayout {

    /**
     * Bar whose background colour is chosen from the derived dishonesty level on each bind.
     */
    private View tipLine;

    private ImageView dishonestLevel;
    private TextView illegalActsType;
    private TextView illegalFacts;
    /**
     * Shown only for levels 5 and 6, when fixProgress is hidden; the two are always toggled as a
     * pair.
     */
    private TextView noFixProgress;
    private LinearLayout fixProgress;

    private TextView companyName;
    private TextView unifiedSocialCreditCode;

    /**
     * Extra block shown only for levels 2, 3 and 4, and only while fixProgress is visible.
     */
    private LinearLayout seriousDishonestView;
    private TextView promise;
    private TextView rectify;
    private TextView training;
    private TextView report;

    /**
     * Arrows that follow the promise, rectify and training steps; report has no arrow, so its
     * state only affects its label.
     */
    private ImageView promisePrevious;
    private ImageView rectifyPrevious;
    private ImageView trainingPrevious;

    /**
     * Every constructor ends in initView, so the row works whether it is created in code or
     * inflated from XML.
     */
    public FixProgressItemView(Context context) {
        super(context);
        initView();
    }

    public FixProgressItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FixProgressItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates the layout directly into this LinearLayout and caches each child once; setData
     * never looks views up again, so every id it uses must be found here.
     */
    private void initView(){
        inflate(getContext(), R.layout.fix_progress_item_view, this);
        tipLine = findViewById(R.id.tip_line);
        companyName = findViewById(R.id.company_name);
        unifiedSocialCreditCode = findViewById(R.id.unified_social_credit_code);
        dishonestLevel = findViewById(R.id.dishonest_level);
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
     * A null record returns at once and leaves the previous binding on screen. The dishonesty info
     * is used without a null check, so the record must carry it.
     */
    public void setData(final RepairModel recordModel){
        if (recordModel == null){
            return;
        }

        //公司名称
        DishonestyInfoModel dishonestyInfoModel = recordModel.getDishonestyInfo();
        // Empty or null values clear the text rather than skipping it, so a reused row does not
        // keep the last company's name or code.
        String name = dishonestyInfoModel.getName();
        if (!TextUtils.isEmpty(name)) {
            companyName.setText(name);
        } else {
            companyName.setText("");
        }
        String unifiedSocialCreditCodeTxt = dishonestyInfoModel.getUnifiedSocialCreditCode();
        if (!TextUtils.isEmpty(unifiedSocialCreditCodeTxt)) {
            unifiedSocialCreditCode.setText(unifiedSocialCreditCodeTxt);
        } else {
            unifiedSocialCreditCode.setText("");
        }

        // The starting value 6 is always replaced by the branch below; -1 is only a marker until
        // the dishonest type is read.
        int dishonestLevelType = 6;//失信被执行人等级：1、一般失信；2、严重失信；3、特别失信；4、司法失信；5、不适用；6、判决中

        //是否判决
        boolean isJudge = false;
        // Determine status "2" means judged, and the level then comes from the dishonest type.
        // "-2" gives level 5, and any other value, including null, gives level 6.
        if ("2".equals(recordModel.getDetermineStatus())) {
            isJudge = true;
            dishonestLevelType = -1;
        } else if ("-2".equals(recordModel.getDetermineStatus())) {
            dishonestLevelType = 5;
        } else {
            dishonestLevelType = 6;
        }

        // For judged records, dishonest types "1", "2" and "3" map to the same level numbers, and
        // any other type, including null, becomes 4. For example, status "2" with type "7" gives
        // level 4 and the judicial badge.
        if (isJudge) {
            //失信被执行人等级
            if ("1".equals(recordModel.getDishonestType())) {
                dishonestLevelType = 1;
            } else if ("2".equals(recordModel.getDishonestType())) {
                dishonestLevelType = 2;
            } else if ("3".equals(recordModel.getDishonestType())) {
                dishonestLevelType = 3;
            } else {
                dishonestLevelType = 4;
            }
        }
        // Each level from 1 to 6 picks its own bar colour and badge; any other value uses level
        // 1's colour and badge.
        if (1 == dishonestLevelType) {
            tipLine.setBackgroundColor(Color.parseColor("#F9C639"));
            dishonestLevel.setBackgroundResource(R.mipmap.general_dishonesty);
        } else if (2 == dishonestLevelType) {
            tipLine.setBackgroundColor(Color.parseColor("#F74F3D"));
            dishonestLevel.setBackgroundResource(R.mipmap.serious_dishonest);
        } else if (3 == dishonestLevelType) {
            tipLine.setBackgroundColor(Color.parseColor("#DDDDDD"));
            dishonestLevel.setBackgroundResource(R.mipmap.special_dishonesty);
        } else if (4 == dishonestLevelType) {
            tipLine.setBackgroundColor(Color.parseColor("#666666"));
            dishonestLevel.setBackgroundResource(R.mipmap.judicial_dishonesty);
        }else if (5 == dishonestLevelType) {
            tipLine.setBackgroundColor(Color.parseColor("#499EEC"));
            dishonestLevel.setBackgroundResource(R.mipmap.unjudge);
        }else if (6 == dishonestLevelType) {
            tipLine.setBackgroundColor(Color.parseColor("#CA88D1"));
            dishonestLevel.setBackgroundResource(R.mipmap.judging);
        } else {
            tipLine.setBackgroundColor(Color.parseColor("#F9C639"));
            dishonestLevel.setBackgroundResource(R.mipmap.general_dishonesty);
        }
        //失信行为
        illegalActsType.setText(dishonestyInfoModel.getIllegalActsType());
        //案号
        illegalFacts.setText(dishonestyInfoModel.getPunishmentDocumentNumber());

        // Levels 5 and 6 show only the no-progress notice. Level 1 shows the progress steps
        // without the serious-dishonesty block, and levels 2 to 4 show both.
        if (5 != dishonestLevelType && 6 != dishonestLevelType) {
            if (1 == dishonestLevelType) {
                //一般失信
                noFixProgress.setVisibility(View.GONE);
                fixProgress.setVisibility(View.VISIBLE);
                seriousDishonestView.setVisibility(View.GONE);
            } else if (2 == dishonestLevelType) {
                //严重失信
                noFixProgress.setVisibility(View.GONE);
                fixProgress.setVisibility(View.VISIBLE);
                seriousDishonestView.setVisibility(View.VISIBLE);
            } else {
                noFixProgress.setVisibility(View.GONE);
                fixProgress.setVisibility(View.VISIBLE);
                seriousDishonestView.setVisibility(View.VISIBLE);
            }
        } else {
            noFixProgress.setVisibility(View.VISIBLE);
            fixProgress.setVisibility(View.GONE);
            seriousDishonestView.setVisibility(View.GONE);
        }

        // A step counts as having uploaded material when its update time string is non-empty.
        boolean promiseHasImage = !TextUtils.isEmpty(recordModel.getPromiseUpdateTime());
        boolean rectifyHasImage = !TextUtils.isEmpty(recordModel.getRectifyUpdateTime());
        boolean trainingHasImage = !TextUtils.isEmpty(recordModel.getTrainingUpdateTime());
        boolean reportHasImage = !TextUtils.isEmpty(recordModel.getReportUpdateTime());

        //获取审核不通过的步骤名称
        boolean promiseDefeat = false;//做承诺是否审批不通过
        boolean rectifyDefeat = false;//纠失信是否审批不通过
        boolean trainingDefeat = false;//受培训是否审批不通过
        boolean reportDefeat = false;//提报告是否审批不通过
        List<RejectReasonModel> rejectReasonList = recordModel.getRejectReason();
        if (rejectReasonList != null && rejectReasonList.size() > 0) {

            // Each rejection names its step by the Chinese label that matches it. A match sets
            // that step's flag, unknown labels are ignored, and repeated entries change nothing.
            for (int i = 0; i < rejectReasonList.size(); i++) {
                RejectReasonModel rejectReason = rejectReasonList.get(i);
                String step = rejectReason.getStep();
                if ("纠失信".equals(step)) {
                    rectifyDefeat = true;
                } else if ("做承诺".equals(step)) {
                    promiseDefeat = true;
                } else if ("受培训".equals(step)) {
                    trainingDefeat = true;
                } else if ("提报告".equals(step)) {
                    reportDefeat = true;
                }
            }
        }
        // Every step starts with grey text, a grey shape and a grey arrow. These stay when the
        // apply status matches no branch below, including when it is null.
        int promiseTextColor = Color.parseColor("#8A8A8A");
        int rectifyTextColor = Color.parseColor("#8A8A8A");
        int trainingTextColor = Color.parseColor("#8A8A8A");
        int reportTextColor = Color.parseColor("#8A8A8A");

        int promiseBackground = R.drawable.dishonest_btn_8a8a8_bg_shape;
        int rectifyBackground = R.drawable.dishonest_btn_8a8a8_bg_shape;
        int trainingBackground = R.drawable.dishonest_btn_8a8a8_bg_shape;
        int reportBackground = R.drawable.dishonest_btn_8a8a8_bg_shape;

        int promisePreviousIcon = R.mipmap.previous_gary;
        int rectifyPreviousIcon = R.mipmap.previous_gary;
        int trainingPreviousIcon = R.mipmap.previous_gary;

        // Status "-1" turns each step green only if its own material was uploaded. For example, if
        // only promise and training have update times, those two are green and rectify and report
        // stay grey.
        if ("-1".equals(recordModel.getApplyStatus())) {//已上传资料的步骤显示为绿色
            promiseTextColor = promiseHasImage ? Color.parseColor("#4FB282") : Color.parseColor("#8A8A8A");
            rectifyTextColor = rectifyHasImage ? Color.parseColor("#4FB282") : Color.parseColor("#8A8A8A");
            trainingTextColor = trainingHasImage ? Color.parseColor("#4FB282") : Color.parseColor("#8A8A8A");
            reportTextColor = reportHasImage ? Color.parseColor("#4FB282") : Color.parseColor("#8A8A8A");

            promiseBackground = promiseHasImage ? R.drawable.dishonest_btn_4fb282_bg_shape : R.drawable.dishonest_btn_8a8a8_bg_shape;
            rectifyBackground = rectifyHasImage ? R.drawable.dishonest_btn_4fb282_bg_shape : R.drawable.dishonest_btn_8a8a8_bg_shape;
            trainingBackground = trainingHasImage ? R.drawable.dishonest_btn_4fb282_bg_shape : R.drawable.dishonest_btn_8a8a8_bg_shape;
            reportBackground = reportHasImage ? R.drawable.dishonest_btn_4fb282_bg_shape : R.drawable.dishonest_btn_8a8a8_bg_shape;

            promisePreviousIcon = promiseHasImage ? R.mipmap.previous_green : R.mipmap.previous_gary;
            rectifyPreviousIcon = rectifyHasImage ? R.mipmap.previous_green : R.mipmap.previous_gary;
            trainingPreviousIcon = trainingHasImage ? R.mipmap.previous_green : R.mipmap.previous_gary;

        } else if ("2".equals(recordModel.getApplyStatus())  || "0".equals(recordModel.getApplyStatus())) {//所有步骤显示为绿色
            promiseTextColor = Color.parseColor("#4FB282");
            rectifyTextColor = Color.parseColor("#4FB282");
            trainingTextColor = Color.parseColor("#4FB282");
            reportTextColor = Color.parseColor("#4FB282");

            promiseBackground = R.drawable.dishonest_btn_4fb282_bg_shape;
            rectifyBackground = R.drawable.dishonest_btn_4fb282_bg_shape;
            trainingBackground = R.drawable.dishonest_btn_4fb282_bg_shape;
            reportBackground = R.drawable.dishonest_btn_4fb282_bg_shape;

            promisePreviousIcon = R.mipmap.previous_green;
            rectifyPreviousIcon = R.mipmap.previous_green;
            trainingPreviousIcon = R.mipmap.previous_green;

        } else if ("-2".equals(recordModel.getApplyStatus())) {//被驳回的步骤显示为红色
            promiseTextColor = promiseDefeat ? Color.parseColor("#FF4D4F") : Color.parseColor("#4FB282");
            rectifyTextColor = rectifyDefeat ? Color.parseColor("#FF4D4F") : Color.parseColor("#4FB282");
            trainingTextColor = trainingDefeat ? Color.parseColor("#FF4D4F") : Color.parseColor("#4FB282");
            reportTextColor = reportDefeat ? Color.parseColor("#FF4D4F") : Color.parseColor("#4FB282");

            promiseBackground = promiseDefeat ? R.drawable.dishonest_btn_ff4d4f_bg_shape : R.drawable.dishonest_btn_4fb282_bg_shape;
            rectifyBackground = rectifyDefeat ? R.drawable.dishonest_btn_ff4d4f_bg_shape : R.drawable.dishonest_btn_4fb282_bg_shape;
            trainingBackground = trainingDefeat ? R.drawable.dishonest_btn_ff4d4f_bg_shape : R.drawable.dishonest_btn_4fb282_bg_shape;
            reportBackground = reportDefeat ? R.drawable.dishonest_btn_ff4d4f_bg_shape : R.drawable.dishonest_btn_4fb282_bg_shape;

            promisePreviousIcon = promiseDefeat ? R.mipmap.previous_red : R.mipmap.previous_green;
            rectifyPreviousIcon = rectifyDefeat ? R.mipmap.previous_red : R.mipmap.previous_green;
            trainingPreviousIcon = trainingDefeat ? R.mipmap.previous_red : R.mipmap.previous_green;
        }

        // The values are applied after all branches, so each bind fully overwrites the colours and
        // shapes from the previous record.
        promise.setTextColor(promiseTextColor);
        rectify.setTextColor(rectifyTextColor);
        training.setTextColor(trainingTextColor);
        report.setTextColor(reportTextColor);

        promise.setBackgroundResource(promiseBackground);
        rectify.setBackgroundResource(rectifyBackground);
        training.setBackgroundResource(trainingBackground);
        report.setBackgroundResource(reportBackground);

        promisePrevious.setImageResource(promisePreviousIcon);
        rectifyPrevious.setImageResource(rectifyPreviousIcon);
        trainingPrevious.setImageResource(trainingPreviousIcon);

        // The previous listener is replaced on each bind. The captured final record means a tap
        // opens the fix screen for the record bound in this call.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //修复 修复进度和修复状态跳转的界面一样
                NavigationUtils.startFixActivity(getContext(), recordModel.getId());
            }
        });

    }

}
