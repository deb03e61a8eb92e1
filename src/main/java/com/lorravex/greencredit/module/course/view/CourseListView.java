/*
 * Shows one video entry of a course outline: a quarter label, the formatted video length, the
 * study hours and the name. It also shows a play icon that a caller switches with isPlaying to
 * mark the current video.
 */
package com.lorravex.greencredit.module.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorravex.greencredit.R;
import com.lorravex.greencredit.model.VideoModel;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

/**
 * Description : 课程目录展示布局
 */
public class CourseListView extends LinearLayout{
    private ImageView playIcon;
    private TextView quarter;
    private TextView time;
    private TextView startTime;
    private TextView name;

    private boolean isOpen = false;//是否展开了所有，默认为不展开

    public CourseListView(Context context) {
        super(context);
        initView();
    }

    public CourseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CourseListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        inflate(getContext(), R.layout.course_list_item_view, this);
        playIcon = findViewById(R.id.play_icon);
        quarter = findViewById(R.id.quarter);
        time = findViewById(R.id.time);
        startTime = findViewById(R.id.start_time);
        name = findViewById(R.id.name);
    }

    public void setData(VideoModel model) {
        if (model == null) return;
        quarter.setText(model.getQuarter());
        // The video time text is parsed as a float and cast to int before the multiplication, so
        // fractional seconds are dropped. For example, 12.7 becomes 12 and then 12000 ms for
        // CommonUtil.stringForTime. Non-numeric text throws NumberFormatException, and null throws
        // NullPointerException.
        startTime.setText(CommonUtil.stringForTime((int)Float.parseFloat(model.getVideoTime()) * 1000));
        time.setText(model.getStudyTime() + "学时");
        name.setText(model.getName());
    }

    public void isPlaying(boolean isPlaying){
        // true shows the play icon and false shows the unplay icon. Nothing else in the row
        // changes.
        if(isPlaying){
            playIcon.setImageResource(R.mipmap.play);
        }else{
            playIcon.setImageResource(R.mipmap.unplay);
        }
    }
}
