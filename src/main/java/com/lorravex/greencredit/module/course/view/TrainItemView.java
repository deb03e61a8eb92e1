/*
 * Renders one training-course row: it inflates its layout, binds a TrainModel in setData, sizes a
 * progress bar from the learned ratio, and picks which of four action buttons show and which are
 * highlighted from the model's progress stage and exam flag. Button taps go through onClick to an
 * optional OnTrainItemClickListener along with the model last bound. Before any setData call with
 * a non-null model, that model is null.
 */
package com.lorravex.greencredit.module.course.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melmemex.common.utils.UIUtils;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.model.TrainModel;
import com.lorravex.greencredit.network.Http;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TrainItemView extends LinearLayout implements View.OnClickListener {
    private TextView goExam;
    private TextView goStudy;
    private TextView getCertification;
    private TextView myCertification;
    private SimpleDraweeView image;
    private TextView name;
    private TextView dec;
    private TextView expireDate;
    private TextView payTime;
    private View progressBg;
    private View progress;
    private TextView scoreText;
    private TextView score;
    private TextView unneedExam;
    private TextView studyProgress;

    /**
     * Optional; while unset, taps on the action buttons do nothing.
     */
    private OnTrainItemClickListener onItemClickListener;
    /**
     * Last model passed to setData; handed back to the listener on every button tap.
     */
    private TrainModel model;

    /**
     * Formats epoch milliseconds with the given pattern, building a new SimpleDateFormat on each
     * call, so it uses the default locale and time zone.
     */
    public static String getFormat(String pattern, long timeMillis) {
        Date date = new Date(timeMillis);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    public TrainItemView(Context context) {
        super(context);
        initView();
    }

    public TrainItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TrainItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * All three constructors call this, so every way of creating the view inflates the same layout
     * into itself and wires the four buttons before use.
     */
    private void initView() {
        inflate(getContext(), R.layout.train_item_view, this);
        image = findViewById(R.id.image);
        name = findViewById(R.id.name);
        dec = findViewById(R.id.dec);
        expireDate = findViewById(R.id.expire_date);
        payTime = findViewById(R.id.pay_time);
        progressBg = findViewById(R.id.progress_bg);
        progress = findViewById(R.id.progress);
        scoreText = findViewById(R.id.score_text);
        score = findViewById(R.id.score);
        unneedExam = findViewById(R.id.unneed_exam);
        studyProgress = findViewById(R.id.study_progress);
        goExam = findViewById(R.id.go_exam);
        goStudy = findViewById(R.id.go_study);
        getCertification = findViewById(R.id.get_certification);
        myCertification = findViewById(R.id.my_certification);

        setListener();
    }

    /**
     * All four buttons share this view as their listener; onClick tells them apart by view id.
     */
    private void setListener(){
        goExam.setOnClickListener(this);
        goStudy.setOnClickListener(this);
        getCertification.setOnClickListener(this);//证书申请
        myCertification.setOnClickListener(this);//我的证书
    }

    public void setData(TrainModel model){
        // A null model is ignored, which leaves the previous binding and the model sent to the
        // listener unchanged.
        if(model == null) return;
        this.model = model;

        image.setImageURI(Http.getOSSUrl() + model.getCourseImage());
        name.setText(model.getCourseName());
        dec.setText(model.getOrganizationName());
        expireDate.setText(model.getExpirationDate());
        // The paid time string is read as seconds and multiplied by 1000 to get milliseconds
        // before formatting.
        payTime.setText(getFormat("yyyy-MM-dd HH:mm", Long.parseLong(model.getPaidTime()) * 1000));
        //计算进度条长度
        int progressBgW = UIUtils.getScreenWidth() - UIUtils.dp2px(64);
        // Bar width is the screen width minus 64dp, scaled by the ratio with its percent sign
        // stripped; multiplying before dividing keeps integer precision. Example: a 1080px screen
        // at 3x density gives 1080 - 192 = 888, and "45%" gives 888 * 45 / 100 = 399px.
        int progressW = progressBgW * (Integer.parseInt(model.getLearnedRatio().replace("%", "")))/100;
        // Writes the width straight into the existing layout params of the filled part of the bar.
        progress.getLayoutParams().width = progressW;

        score.setText(model.getScore());
        studyProgress.setText(model.getLearnedRatio());
        // Exam flag "1" shows the score and its label and hides the no-exam note; any other value,
        // null included, does the reverse. The same flag chooses between the exam and certificate
        // buttons in stages 1 and 2 below.
        if("1".equals(model.getIsRequiredExam())){
            unneedExam.setVisibility(View.GONE);
            score.setVisibility(View.VISIBLE);
            scoreText.setVisibility(View.VISIBLE);
        }else{
            unneedExam.setVisibility(View.VISIBLE);
            score.setVisibility(View.GONE);
            scoreText.setVisibility(View.GONE);
        }

        //根据 progress 设置操作按钮的显示隐藏和亮暗变化
        if (model.getProgress() == 1) {
            // 去学习 高亮
            setBgAndTextColor(goStudy, true, true);
            // 必须要考试
            if("1".equals(model.getIsRequiredExam())) {
                // 去考试 显示 暗
                setBgAndTextColor(goExam, true, false);
                // 申请证书 隐藏
                setBgAndTextColor(getCertification, false, false);
            } else {
                // 不用考试
                // 去考试 隐藏
                setBgAndTextColor(goExam, false, false);
                // 申请证书 显示 暗
                setBgAndTextColor(getCertification, true, false);
            }
            // 我的证书 隐藏
            setBgAndTextColor(myCertification, false, false);
        } else if (model.getProgress() == 2) {
            // 去学习 高亮
            setBgAndTextColor(goStudy, true, true);
            // 必须要考试
            if("1".equals(model.getIsRequiredExam())) {
                // 去考试 亮
                setBgAndTextColor(goExam, true, true);
                // 申请证书 隐藏
                setBgAndTextColor(getCertification, false, false);
            } else {
                // 不用考试
                // 去考试 隐藏
                setBgAndTextColor(goExam, false, false);
                // 申请证书 亮
                setBgAndTextColor(getCertification, true, true);
            }
            // 我的证书 隐藏
            setBgAndTextColor(myCertification, false, false);
        } else if (model.getProgress() == 3) {
            // 去学习 亮
            setBgAndTextColor(goStudy, true, true);
            // 去考试 隐藏
            setBgAndTextColor(goExam, false, false);
            // 申请证书 亮
            setBgAndTextColor(getCertification, true, true);
            // 我的证书 隐藏
            setBgAndTextColor(myCertification, false, false);
        } else if (model.getProgress() == 4) {
            // 去学习 亮
            setBgAndTextColor(goStudy, true, true);
            // 去考试 隐藏
            setBgAndTextColor(goExam, false, false);
            // 申请证书 隐藏
            setBgAndTextColor(getCertification, false, false);
            // 我的证书 亮
            setBgAndTextColor(myCertification, true, true);
        } else {
            // 去学习 亮
            setBgAndTextColor(goStudy, true, true);
            // 去考试 显示 暗
            setBgAndTextColor(goExam, true, false);
            // 申请证书 隐藏
            setBgAndTextColor(getCertification, false, false);
            // 我的证书 亮
            setBgAndTextColor(myCertification, true, true);
        }
    }

    /**
     * 设置按钮的显示隐藏和亮暗变化
     */
    private void setBgAndTextColor(TextView textView, boolean hasVisible, boolean hasBackground){
        // Visibility and highlight are passed separately, so a button can be shown dimmed. Across
        // setData's stages the study button is always shown highlighted. Stage 1 shows exam or
        // certificate dimmed, and stage 2 highlights them. Stage 3 highlights only the certificate
        // request and stage 4 only my certificate. Any other stage shows exam dimmed with my
        // certificate highlighted.
        if (hasVisible) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
        // 添加背景
        if (hasBackground) {
            textView.setTextColor(getResources().getColor(R.color.app_color));
            textView.setBackgroundResource(R.drawable.app_color_line_btn_bg_shape_radius_1);
        } else {
            textView.setTextColor(Color.parseColor("#BBBBBB"));
            textView.setBackgroundResource(R.drawable.status_dddddd_tag_bg_shape);
        }
    }

    @Override
    public void onClick(View v) {
        // Each case passes the bound model to the matching callback. That model is null if setData
        // has not yet run with a non-null model.
        switch (v.getId()){
            case R.id.go_exam://去考试
                if(onItemClickListener != null){
                    onItemClickListener.onGoExam(model);
                }
                break;
            case R.id.go_study://去学习
                if(onItemClickListener != null){
                    onItemClickListener.onStudy(model);
                }
                break;
            case R.id.get_certification: //申请证书
                if(onItemClickListener != null){
                    onItemClickListener.onGetCertification(model);
                }
                break;
            case R.id.my_certification: //我的证书
                if(onItemClickListener != null){
                    onItemClickListener.onMyCertification(model);
                }
                break;
        }
    }

    public void setOnItemClickListener(OnTrainItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Implemented by the host to act on the four buttons; each method receives the row's bound
     * model.
     */
    public interface OnTrainItemClickListener{
        void onStudy(TrainModel model);
        void onGoExam(TrainModel model);
        void onGetCertification(TrainModel model);
        void onMyCertification(TrainModel model);
    }
}
