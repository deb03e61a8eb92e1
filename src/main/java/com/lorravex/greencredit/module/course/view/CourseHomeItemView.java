/*
 * Shows one titled section of the course home page: a heading, a list of courses fed to a
 * CourseAdapter, and a "more" link. setData fills the title and the list from a ListWithDataModel
 * and rebinds the link so that it opens the full course list for that model's type.
 */
package com.lorravex.greencredit.module.course.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melmemex.common.widget.MaxHeightRecyclerView;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.model.ListWithDataModel;
import com.lorravex.greencredit.module.course.adapter.CourseAdapter;
import com.lorravex.greencredit.utils.NavigationUtils;

/**
 * Description : 课程首页课程列表布局
 */
public class CourseHomeItemView extends LinearLayout{
    private TextView title;
    private TextView moreCourse;
    private MaxHeightRecyclerView recyclerView;
    private CourseAdapter courseAdapter;

    public CourseHomeItemView(Context context) {
        super(context);
        initView();
    }

    public CourseHomeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CourseHomeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        inflate(getContext(), R.layout.course_home_item_view, this);
        title = findViewById(R.id.title);
        moreCourse = findViewById(R.id.more_course);
        recyclerView = findViewById(R.id.recycler_view);
        courseAdapter = new CourseAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(courseAdapter);
    }

    public void setData(ListWithDataModel model){
        if(model == null) return;
        // An empty or null title is written as an empty string rather than skipped, so a reused
        // view does not keep the previous section's heading.
        if(!TextUtils.isEmpty(model.getTitle())){
            title.setText(model.getTitle());
        }else{
            title.setText("");
        }
        courseAdapter.setData(model.getList());
        // The listener is replaced on every setData call and captures the current model. A click
        // therefore uses the latest model's type, which is passed together with an empty string as
        // the first argument.
        moreCourse.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationUtils.startAllCourseActivity(getContext(), "", model.getType());
            }
        });
    }
}
