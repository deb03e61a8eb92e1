/*
 * Shows the header block of a course detail page: the course name, organization name, an
 * exam-requirement tag and the expiration date, all read from one CourseModel. Each constructor
 * inflates the layout and caches the child views first, so setData can be called at any time after
 * construction and called again to refresh the same views.
 */
package com.lorravex.greencredit.module.course.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorravex.greencredit.R;
import com.lorravex.greencredit.model.CourseModel;

/**
 * Description : 课程详情中顶部基本信息布局
 */
public class CourseDetailBaseInfoItemView extends LinearLayout{
    /**
     * Only the exact label "1" counts as requiring an exam, as in training records. Null or any
     * other value takes the no-exam branch.
     */
    private TextView name;
    private TextView institutionName;
    private TextView isRequiredExam;
    private TextView courseType;
    private TextView expirationDate;

    public CourseDetailBaseInfoItemView(Context context) {
        super(context);
        initView();
    }

    public CourseDetailBaseInfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CourseDetailBaseInfoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        inflate(getContext(), R.layout.course_detail_base_info_item_view, this);
        name = findViewById(R.id.name);
        institutionName = findViewById(R.id.institution_name);
        isRequiredExam = findViewById(R.id.is_required_exam);
        courseType = findViewById(R.id.course_type);
        expirationDate = findViewById(R.id.expiration_date);
    }

    public void setData(CourseModel model){
        // A null model returns early and leaves whatever text and tag styling the views already
        // show.
        if(model == null) return;
        name.setText(model.getName());
        institutionName.setText(model.getOrganizationName());
        // Both branches set the text, the text color and the background together, so a reused view
        // that switches between required and not required never keeps the other branch's styling.
        if("1".equals(model.getIsRequiredExam())){
            isRequiredExam.setText("需考试");
            isRequiredExam.setTextColor(Color.parseColor("#FDAD81"));
            isRequiredExam.setBackgroundResource(R.drawable.fff5ec_tag_bg_shape);
        }else{
            isRequiredExam.setText("无需考试");
            isRequiredExam.setTextColor(Color.parseColor("#8CCFBD"));
            isRequiredExam.setBackgroundResource(R.drawable.status_eef9f0_tag_bg_shape);
        }
        expirationDate.setText(model.getExpirationDate());
    }
}
