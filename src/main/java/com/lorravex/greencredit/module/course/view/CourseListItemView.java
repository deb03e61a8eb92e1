/*
 * Shows one numbered row of a video list, with a one-based lesson number and the video's name.
 */
package com.lorravex.greencredit.module.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorravex.greencredit.R;
import com.lorravex.greencredit.model.VideoModel;

/**
 * Description : 课程列表item布局
 */
public class CourseListItemView extends LinearLayout {
    private TextView index;//第几课
    private TextView name;//课程名称

    public CourseListItemView(Context context) {
        super(context);
        initView();
    }

    public CourseListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CourseListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        inflate(getContext(), R.layout.course_list_view, this);
        index = findViewById(R.id.index);
        name = findViewById(R.id.name);
    }

    public void setData(VideoModel model, int position){
        if(model == null) return;
        // The zero-based adapter position becomes a one-based label, so position 0 shows 1.
        // Concatenating with an empty string turns the int into text, because an int passed to
        // setText would be taken as a resource id.
        index.setText((position+1) + "");
        name.setText(model.getName());
    }
}
