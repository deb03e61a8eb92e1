/*
 * Shows a course's synopsis text in a single TextView that is inflated once at construction.
 */
package com.lorravex.greencredit.module.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorravex.greencredit.R;
import com.lorravex.greencredit.model.CourseModel;

/**
 * Description : 课程详情信息简介
 */
public class CourseInfoItemView extends LinearLayout {
    private TextView courseInfo;

    public CourseInfoItemView(Context context) {
        super(context);
        initView();
    }

    public CourseInfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CourseInfoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        inflate(getContext(), R.layout.course_info_item_view, this);
        courseInfo = findViewById(R.id.course_info);
    }

    public void setData(CourseModel model){
        // A null model leaves the previous synopsis in place. Otherwise the synopsis from
        // CourseModel is written as it is, with no trimming or empty check.
        if(model == null) return;
        courseInfo.setText(model.getSynopsis());
    }
}
