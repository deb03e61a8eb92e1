/*
 * Renders one option of a reviewed exam question from a string map, combining whether the option
 * is a correct answer ("isAnswer") with whether the user chose it ("isActChoice").
 * ExamDetailItemView fills both flags with "1" or "0" before it calls setData.
 */
package com.lorravex.greencredit.module.exam.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorravex.greencredit.R;

import java.util.Map;

public class ExamRecordAnswerItemView extends LinearLayout {
    private TextView answerIndex;
    private TextView subject;

    public ExamRecordAnswerItemView(Context context) {
        super(context);
        initView();
    }

    public ExamRecordAnswerItemView(Context context, AttributeSet attrs){
        super(context, attrs);
        initView();
    }

    public ExamRecordAnswerItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * 根据XML生成视图工作
     */
    private void initView() {
        inflate(getContext(), R.layout.exam_record_answer_item_view, this);
        answerIndex = findViewById(R.id.answer_index);
        subject = findViewById(R.id.subject);
    }


    /**
     * A null map leaves the view unchanged. There are four cases. Correct and chosen shows the
     * selected icon in place of the letter. Correct but not chosen shows the letter on the plain
     * background. Chosen but wrong shows the error icon and its own text color. Any other
     * combination, missing flags included, falls back to the same plain letter style as correct
     * but not chosen.
     */
    public void setData(Map<String,String> optMap) {

        if(optMap==null){
            return;
        }

        String option = optMap.get("option");
        String value = optMap.get("value");
        String  isAnswer= optMap.get("isAnswer");
        String  isActChoice= optMap.get("isActChoice");
        subject.setText(value);
        if("1".equals(isAnswer)&&"1".equals(isActChoice)){
            answerIndex.setText("");
            subject.setTextColor(Color.parseColor("#4FB282"));
            answerIndex.setBackgroundResource(R.mipmap.answer_selected);

        }else if("1".equals(isAnswer)&&"0".equals(isActChoice)){
            subject.setTextColor(Color.parseColor("#606060"));
            answerIndex.setText(option);
            answerIndex.setBackgroundResource(R.mipmap.exam_subject_answer_bg);

        }else if("0".equals(isAnswer)&&"1".equals(isActChoice)){
            subject.setTextColor(Color.parseColor("#FF4D4F"));
            answerIndex.setText("");
            answerIndex.setBackgroundResource(R.mipmap.select_error);
        }else{
            subject.setTextColor(Color.parseColor("#606060"));
            answerIndex.setText(option);
            answerIndex.setBackgroundResource(R.mipmap.exam_subject_answer_bg);
        }

    }


}
