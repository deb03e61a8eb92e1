/*
 * Shows the result of an exam passed in through the launching intent: a ring gauge filled in
 * proportion to the score, a colour theme and button group chosen by the pass status, and three
 * animated wave views. onCreate binds the views first. initData then reads the intent, initView
 * derives every visual from the model and builds the wave helpers, and initListener wires the
 * buttons. The wave helpers are started in onResume and cancelled in onPause, so the waves animate
 * only while the screen is in front. Each button leads to another screen, and retaking the exam is
 * guarded by a confirmation dialog.
 */
package com.lorravex.greencredit.module.exam;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.utils.UIUtils;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.model.ExamResultModel;
import com.lorravex.greencredit.module.exam.view.ProgressWheel;
import com.lorravex.greencredit.module.exam.view.WaveHelper;
import com.lorravex.greencredit.module.exam.view.WaveView;
import com.lorravex.greencredit.utils.NavigationUtils;
import com.lorravex.greencredit.view.CommonHeaderView;
import com.lorravex.greencredit.view.QXYWithIconAlertDialog2;

public class ExamResultActivity extends BaseActivity implements View.OnClickListener{

    private CommonHeaderView commonHeader;
    private View bgView;
    private ImageView examPass;
    private ProgressWheel progressCircular;
    private TextView score;
    private WaveView waveView1;
    private WaveView waveView2;
    private WaveView waveView3;
    private LinearLayout passView;
    private TextView getCertification;
    private LinearLayout unpassView;
    private TextView goExam;
    private TextView goStudy;
    /**
     * Exam result taken from a serializable intent extra. It must be present, because its train
     * id, score and status are read without a null check.
     */
    private ExamResultModel model;
    private String repairRecordId;
    private String enterpriseCode;
    private Dialog dialog;
    private String trainId;
    /**
     * Created in initView, which onCreate runs before the first onResume, so the start and cancel
     * calls in the lifecycle methods find these set.
     */
    private WaveHelper waveHelper1;
    private WaveHelper waveHelper2;
    private WaveHelper waveHelper3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_result);
        bgView = findViewById(R.id.bg_view);
        commonHeader = findViewById(R.id.common_header);
        examPass = findViewById(R.id.exam_pass);
        progressCircular = findViewById(R.id.progress_circular);
        score = findViewById(R.id.score);
        waveView1 = findViewById(R.id.waveView1);
        waveView2 = findViewById(R.id.waveView2);
        waveView3 = findViewById(R.id.waveView3);
        passView = findViewById(R.id.pass_view);
        getCertification = findViewById(R.id.get_certification);
        unpassView = findViewById(R.id.unpass_view);
        goExam = findViewById(R.id.go_exam);
        goStudy = findViewById(R.id.go_study);
        // initData must run after the views are bound, since it writes the score into its view. It
        // must also run before initView, which reads the model it loads.
        initData();
        initHeader();
        initView();
        initListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        waveHelper1.cancel();
        waveHelper2.cancel();
        waveHelper3.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        waveHelper1.start();
        waveHelper2.start();
        waveHelper3.start();
    }

    private void initData() {
        model = (ExamResultModel) getIntent().getSerializableExtra("examResultModel");
        repairRecordId = getIntent().getStringExtra("repairRecordId");
        enterpriseCode = getIntent().getStringExtra("enterpriseCode");
        trainId = model.getTrainId();
        score.setText(model.getScore());
    }

    private void initHeader(){
        commonHeader.setBackgroundColor(getResources().getColor(R.color.transparent));
        commonHeader.setHeaderBg(getResources().getColor(R.color.transparent));
    }

    private void initView() {
        String status = model.getStatus();
        int[] colors;
        // The score string must parse as a float. It drives the gauge angle, the gradient colours
        // and the full-marks badge.
        float progress = Float.parseFloat(model.getScore());
        // Status "0" selects the red theme and the retry and study buttons. Any other value,
        // including null, selects the green theme and the certification button.
        if("0".equals(status)) {
            bgView.setBackgroundResource(R.drawable.exam_result_red_bg_shape);
            progressCircular.setRimColor(Color.parseColor("#CCF76B63"));
            progressCircular.setBarColor(getResources().getColor(R.color.white));
            colors = getColors(progress, status, R.color.progress_color);
            unpassView.setVisibility(View.VISIBLE);
            examPass.setVisibility(View.GONE);
        }else{
            bgView.setBackgroundResource(R.drawable.exam_result_app_green_bg_shape);
            progressCircular.setRimColor(Color.parseColor("#CC68B894"));
            progressCircular.setBarColor(getResources().getColor(R.color.white));
            colors = getColors(progress, status, R.color.progress_green_color);
            passView.setVisibility(View.VISIBLE);
            // The full-marks badge appears only for an exact score of 100.
            if(progress==100f){
                examPass.setVisibility(View.VISIBLE);
            }else{
                examPass.setVisibility(View.GONE);
            }
        }
        // A sweep gradient spreads the colour array evenly around the centre point given in
        // dp-converted pixels, so the bar shades between the progress colour and white as it goes
        // round the ring.
        SweepGradient sweepGradient = new SweepGradient(UIUtils.dp2px(53), UIUtils.dp2px(27), colors, null);
        progressCircular.setBarShader(sweepGradient);
        progressCircular.setBarWidth(UIUtils.dp2px(6.5f));
        progressCircular.setRimWidth(UIUtils.dp2px(6));
        float showProgress;
        // Scores from 96 to 99 are drawn at a fixed 342 degrees instead of their exact share. For
        // example, 98 gives 342 instead of 352.8, while 95 gives 342 and 100 gives 360 through the
        // formula below.
        if(progress >= 96 && progress <= 99){
            showProgress = 342f;
        }else{
            // Maps a 0–100 score to degrees; for example, 60 gives 0.6 × 360 = 216.
            showProgress = (progress / 100f) * 360f;
        }
        progressCircular.setmShowProgress(showProgress, true, false);

        // Each wave view gets its own helper with a different duration value, so the three layers
        // move out of step.
        waveHelper1 = new WaveHelper(waveView1, 5400);
        waveHelper2 = new WaveHelper(waveView2, 3600);
        waveHelper3 = new WaveHelper(waveView3, 2800);
    }

    /**
     * Picks the gradient stops for the ring from the score band. Up to 25 it returns two whites.
     * Above 25 and up to 75 it returns the progress colour followed by two whites. Above 75 it
     * returns six stops with the progress colour at both ends and white between, so 80 gets
     * colour, colour, white, white, white, colour.
     */
    private int[] getColors(float progress, String status, int progressColor){
        if(progress <= 25) {
            return new int[]{getResources().getColor(R.color.white), getResources().getColor(R.color.white)};
        } else if(progress > 25 && progress <= 50){
            return new int[]{getResources().getColor(progressColor), getResources().getColor(R.color.white)
                    , getResources().getColor(R.color.white)};
        } else if(progress > 50 && progress <= 75){
            return new int[]{getResources().getColor(progressColor), getResources().getColor(R.color.white)
                    , getResources().getColor(R.color.white)};
        }else{
            return new int[]{getResources().getColor(progressColor), getResources().getColor(progressColor)
                    , getResources().getColor(R.color.white), getResources().getColor(R.color.white)
                    , getResources().getColor(R.color.white), getResources().getColor(progressColor)};
        }
    }

    private void initListener() {
        getCertification.setOnClickListener(this);
        goExam.setOnClickListener(this);
        goStudy.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.get_certification:
                // Finishing after navigation removes this result screen from the back stack, so
                // Back does not return to it.
                NavigationUtils.startAdditionalInformationActivity(this, trainId, repairRecordId, enterpriseCode);
                finish();
                break;
            case R.id.go_exam:
                // Retaking the exam asks for confirmation first, and this screen stays open unless
                // the user accepts.
                showExamDialog(trainId);
                break;
            case R.id.go_study:
                NavigationUtils.startCourseStudyActivity(this, trainId, repairRecordId, enterpriseCode);
                finish();
                break;
            default:break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void showExamDialog(String trainId) {
        // The chain's result is stored in the field before any button can be tapped, so the click
        // handlers can dismiss it through the field. Back and outside taps cannot cancel it.
        dialog = new QXYWithIconAlertDialog2(this)
                .setPositiveBtn("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Uses the train id passed to this method, which onClick supplies from the
                        // model.
                        NavigationUtils.startTrainExamActivity(ExamResultActivity.this, trainId, repairRecordId, enterpriseCode);
                        finish();
                    }
                })
                .setNegativeBtn("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public boolean translucentStatusBar() {
        return true;
    }

}
