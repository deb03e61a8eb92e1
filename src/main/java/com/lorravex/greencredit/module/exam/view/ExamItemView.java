/*
 * Shows one exam question as a full-screen page and lets the user answer it by tapping options in
 * a RecyclerView. setData stores the model and position and registers a click listener on the
 * adapter. Each tap goes through changeData, which toggles the option maps' "isSelected" flags and
 * the model's comma-separated actChoiceStr, refreshes the list, and then reports the question's
 * position and the changed model to the OnItemDataChangeListener. An options-type "label" of "2"
 * selects multi-choice handling, and any other value selects single-choice handling.
 */
package com.lorravex.greencredit.module.exam.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melmemex.common.utils.UIUtils;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.model.ExamModel;
import com.lorravex.greencredit.module.exam.adapter.ExamAnswerAdapter;

import java.util.List;
import java.util.Map;

public class ExamItemView extends LinearLayout {
    private ImageView subjectType;
    private TextView index;
    private TextView subject;
    private RecyclerView subjectRecyclerView;
    private LinearLayout answerView;
    private ExamAnswerAdapter adatper;
    /**
     * Optional; while null, taps still change the model but no one is notified.
     */
    private OnItemDataChangeListener onItemDataChangeListener;

    /**
     * Kept so the click handler and the selection methods work on the same question that setData
     * was last given.
     */
    private ExamModel model;
    private int position;
    public ExamItemView(Context context) {
        super(context);
        initView();
    }

    public ExamItemView(Context context, AttributeSet attrs){
        super(context, attrs);
        initView();
    }

    public ExamItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * 根据XML生成视图工作
     */
    private void initView() {
        inflate(getContext(), R.layout.exam_item_view, this);
        // Sizes each item to the full screen width and height, so one question fills the page.
        setLayoutParams(new LinearLayout.LayoutParams(UIUtils.getScreenWidth(),
                UIUtils.getScreenHeight()));
        subjectType = findViewById(R.id.subject_type);
        index=findViewById(R.id.index);
        subject=findViewById(R.id.subject);
        subjectRecyclerView=findViewById(R.id.subject_recycler_view);
        subjectRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adatper=new ExamAnswerAdapter(getContext());
        subjectRecyclerView.setAdapter(adatper);
    }


    /**
     * A null model is ignored, and the previous question stays shown. position is zero-based and
     * drives the "n." label. The adapter listener is replaced on each call, so taps act on the
     * latest model.
     */
    public void setData(ExamModel model,int position) {

        if(model==null){
            return;
        }
        this.model=model;
        this.position=position;
        index.setText((position+1)+".");
        subject.setText(model.getSubject());

        Map<String,String> optionTypeMap=model.getOptionsType();
        String type=optionTypeMap.get("label");
        if("1".equals(type)){
            subjectType.setImageResource(R.mipmap.single_select);
        }else if("2".equals(type)){
            subjectType.setImageResource(R.mipmap.more_select);
        }else{
            subjectType.setImageResource(R.mipmap.single_select);
        }
        adatper.setData(model.getOptions());
        adatper.setOnItemClickListener(new ExamAnswerAdapter.OnExamAnswerItemClickListener() {
            @Override
            public void onClick(int position) {
                // The callback's position is the tapped option's index; the question's own index
                // comes from the outer field, which that parameter hides.
                changeData(position);
                if(onItemDataChangeListener!=null){
                    onItemDataChangeListener.onChange(ExamItemView.this.position,model);
                }
            }
        });
    }


    public void setOnItemDataChangeListener(OnItemDataChangeListener onItemDataChangeListener) {
        this.onItemDataChangeListener = onItemDataChangeListener;
    }


    private void changeData(int position){
        Map<String,String> optionTypeMap=model.getOptionsType();
        String type=optionTypeMap.get("label");
        if("1".equals(type)){
            singleSelect(position);
        }else if("2".equals(type)){
            moreSelect(position);
        }else{
            singleSelect(position);
        }
        // The whole adapter is refreshed because a single-choice tap can change every option row.
        adatper.notifyDataSetChanged();
    }

    /**
     * Works like a radio group: the tapped option flips between "1" and "0" and every other option
     * is set to "0", so at most one stays selected, and tapping the selected option again leaves
     * none selected.
     */
    private void singleSelect(int position){
        List<Map<String,String>> options=model.getOptions();
        for(int i=0;i<options.size();i++){
            Map<String,String> itemMap=options.get(i);
            if(position==i){
                if("1".equals(itemMap.get("isSelected"))){
                    itemMap.put("isSelected","0");
                }else{
                    itemMap.put("isSelected","1");
                }
            }else{
                itemMap.put("isSelected","0");
            }
            model.getOptions().set(i,itemMap);
        }
        // actChoiceStr is set to the tapped option's letter when the tap selected it, or emptied
        // when the tap cleared it.
        model.setActChoiceStr("1".equals(options.get(position).get("isSelected"))?options.get(position).get("option"):"");
    }

    /**
     * Toggles only the tapped option and keeps actChoiceStr in step with it. Selecting appends its
     * letter after a comma, so "A" plus B gives "A,B" and an empty string plus B gives "B".
     * Deselecting removes its letter, so "A,B" minus A gives "B".
     */
    private void moreSelect(int position){
        Map<String,String> itemMap=model.getOptions().get(position);
        if("1".equals(itemMap.get("isSelected"))){
            itemMap.put("isSelected","0");
            model.setActChoiceStr(!TextUtils.isEmpty(model.getActChoiceStr())?removeChoice(model.getActChoiceStr(),model.getOptions().get(position).get("option")):"");
        }else{
            itemMap.put("isSelected","1");
            model.setActChoiceStr(!TextUtils.isEmpty(model.getActChoiceStr())?model.getActChoiceStr().concat(","+model.getOptions().get(position).get("option")):model.getOptions().get(position).get("option"));
        }
        model.getOptions().set(position,itemMap);
    }

    // 从逗号分隔的选项串中移除一个选项
    private String removeChoice(String choices,String option){
        StringBuilder result=new StringBuilder();
        // Rebuilds the string from the letters that remain and adds a comma only between kept
        // ones, so removing "C" from "A,C,D" gives "A,D" and removing the only letter gives an
        // empty string; every copy equal to option is dropped.
        for(String choice:choices.split(",")){
            if(!choice.equals(option)){
                if(result.length()>0){
                    result.append(",");
                }
                result.append(choice);
            }
        }
        return result.toString();
    }

    /**
     * Called with the question's index and its model after each tap has been applied.
     */
    public interface OnItemDataChangeListener {
        void onChange(int position,ExamModel model);
    }
}
