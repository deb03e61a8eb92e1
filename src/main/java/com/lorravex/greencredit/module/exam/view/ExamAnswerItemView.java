/*
 * Renders one answer option during an exam from a string map holding its letter, its text and
 * whether it is selected. The "isSelected" key it reads is the same flag that ExamItemView toggles
 * between "1" and "0" on each tap.
 */
package com.lorravex.greencredit.module.exam.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorravex.greencredit.R;

import java.util.Map;

public class ExamAnswerItemView extends LinearLayout {
    private TextView answerIndex;
    private TextView subject;

    public ExamAnswerItemView(Context context) {
        super(context);
        initView();
    }

    public ExamAnswerItemView(Context context, AttributeSet attrs){
        super(context, attrs);
        initView();
    }

    public ExamAnswerItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * 根据XML生成视图工作
     */
    private void initView() {
        inflate(getContext(), R.layout.exam_answer_item_view, this);
        answerIndex = findViewById(R.id.answer_index);
        subject = findViewById(R.id.subject);
    }


    /**
     * A null map leaves the view as it was. Only the exact string "1" counts as selected; any
     * other value, a missing key included, shows the option letter on the plain background in the
     * grey text color. When selected, the letter is blanked so only the selected icon shows, and
     * the text takes the highlight color.
     */
    public void setData(Map<String,String> optMap) {

        if(optMap==null){
            return;
        }

        String option = optMap.get("option");
        String isSelected = optMap.get("isSelected");
        String value = optMap.get("value");

        subject.setText(value);
        if("1".equals(isSelected)){
            answerIndex.setText("");
            subject.setTextColor(Color.parseColor("#4FB282"));
            answerIndex.setBackgroundResource(R.mipmap.answer_selected);
        }else{
            subject.setTextColor(Color.parseColor("#606060"));
            answerIndex.setText(option);
            answerIndex.setBackgroundResource(R.mipmap.exam_subject_answer_bg);
        }

    }


}
