/*
 * Shows one past exam attempt as a row with its creation time and score, and colours the score by
 * the "label" value of the status map.
 */
package com.lorravex.greencredit.module.exam.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorravex.greencredit.R;
import com.lorravex.greencredit.model.ExamRecordModel;

import java.util.Map;

public class ExamRecordItemView extends LinearLayout {
    private TextView examTime;
    private TextView score;

    public ExamRecordItemView(Context context) {
        super(context);
        initView();
    }

    public ExamRecordItemView(Context context, AttributeSet attrs){
        super(context, attrs);
        initView();
    }

    public ExamRecordItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * 根据XML生成视图工作
     */
    private void initView() {
        inflate(getContext(), R.layout.exam_record_item_view, this);
        examTime = findViewById(R.id.exam_time);
        score = findViewById(R.id.score);
    }


    /**
     * A null model is ignored. The score text is shown as given. A status label of exactly "0"
     * draws the score in a fixed hex color, and every other label uses the app color resource. The
     * status map has to be present, since its label is read without a check.
     */
    public void setData(ExamRecordModel model) {

        if(model==null){
            return;
        }

        examTime.setText(model.getCreateTime());
        score.setText((model.getScore()));
        Map<String ,String > statusMap=model.getStatus();
        String label=statusMap.get("label");
        if("0".equals(label)){
            score.setTextColor(Color.parseColor("#F74F3D"));
        }else{
            score.setTextColor(getResources().getColor(R.color.app_color));
        }
    }


}
