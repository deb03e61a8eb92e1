/*
 * Shows one question of a finished exam for review: its number, its text, a single- or
 * multi-choice icon, every option with its marks, and the correct letters. setData adds "isAnswer"
 * and "isActChoice" flags to each option map and hands the map to a new ExamRecordAnswerItemView,
 * which picks its styling from those two flags.
 */
package com.lorravex.greencredit.module.exam.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorravex.greencredit.R;
import com.lorravex.greencredit.model.ExamRecordDetailPaperModel;

import java.util.List;
import java.util.Map;

public class ExamDetailItemView extends LinearLayout {
    private ImageView subjectType;
    private TextView index;
    private TextView subject;
    private LinearLayout answerView;
    private TextView answersTextView;

    public ExamDetailItemView(Context context) {
        super(context);
        initView();
    }

    public ExamDetailItemView(Context context, AttributeSet attrs){
        super(context, attrs);
        initView();
    }

    public ExamDetailItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * 根据XML生成视图工作
     */
    private void initView() {
        inflate(getContext(), R.layout.exam_detail_item_view, this);
        subjectType = findViewById(R.id.subject_type);
        index = findViewById(R.id.index);
        subject = findViewById(R.id.subject);
        answerView=findViewById(R.id.answer_view);
        answersTextView=findViewById(R.id.answers);
    }


    /**
     * position is zero-based, so position 0 is labelled "1.". A null model leaves the view
     * unchanged.
     */
    public void setData(ExamRecordDetailPaperModel model,int position) {

        if(model==null){
            return;
        }

        index.setText((position+1)+".");
        subject.setText(model.getSubject());

        List<String> actChoice=model.getActChoice();

        // The icon comes from how many choices the user made, not from a field of the question:
        // more than one chosen letter shows the multi-select icon, and none or one shows the
        // single-select icon.
        String type="1";
        if(actChoice!=null&&actChoice.size()>1){
            type="2";
        }

        if("1".equals(type)){
            subjectType.setImageResource(R.mipmap.single_select);
        }else if("2".equals(type)){
            subjectType.setImageResource(R.mipmap.more_select);
        }else{
            subjectType.setImageResource(R.mipmap.single_select);
        }
        // Old option rows are removed first, so calling setData again on a reused view does not
        // stack rows.
        answerView.removeAllViews();
        List<Map<String,String>> options=model.getOptions();
        List<String> answers=model.getAnswers();
        for(int i=0;i<options.size();i++){
            Map<String,String> optionMap=options.get(i);
            String option=optionMap.get("option");

            //处理是否正确答案
            if(answers!=null&&answers.size()>0){
                // Each non-matching answer writes "0" and a match writes "1" and stops, so the
                // flag ends as "1" exactly when some answer equals the option letter; with answers
                // A and C, option C is first set to "0" and then to "1".
                for(int j=0;j<answers.size();j++){
                    String answer=answers.get(j);
                    if(option.equals(answer)){
                        optionMap.put("isAnswer","1");
                        break;
                    }else{
                        optionMap.put("isAnswer","0");
                    }
                }
            }else{
                optionMap.put("isAnswer","0");
            }

            //处理是否用户答案
            if(actChoice!=null&&actChoice.size()>0){
                // Same pattern for the user's choices: "isActChoice" ends as "1" only if the
                // option letter is among them, and "0" when nothing was chosen.
                for(int k=0;k<actChoice.size();k++){
                    String act=actChoice.get(k);
                    if(option.equals(act)){
                        optionMap.put("isActChoice","1");
                        break;
                    }else{
                        optionMap.put("isActChoice","0");
                    }
                }
            }else{
                optionMap.put("isActChoice","0");
            }

            ExamRecordAnswerItemView itemView=new ExamRecordAnswerItemView(getContext());
            itemView.setData(optionMap);
            answerView.addView(itemView);
        }

        // Each correct letter is prefixed with a space, so answers A and C give " A C"; with no
        // answers the field is cleared.
        String answerStr="";
        if(answers!=null&&answers.size()>0){
            for(int i=0;i<answers.size();i++){
                answerStr+=" "+answers.get(i);
            }
        }
        answersTextView.setText(answerStr);

    }


}
