/*
 * Shows a filter header of up to four tabs, each with a label and an underline; tab 3 also carries
 * an up/down arrow pair. A tap on a tab, or a call to changeViewStatus with a position, resets all
 * tabs to unselected, highlights the chosen one and records it in selectedIndex. It then reports
 * the position to the listener, along with whether that tab was already selected. selectedIndex is
 * the only state shared across calls, and it decides both the repeat flag and the arrow toggle on
 * tab 3.
 */
package com.lorravex.greencredit.module.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorravex.greencredit.R;

/**
 * Description : 课程通用筛选菜单头布局
 */
public class CourseTitleView extends LinearLayout implements View.OnClickListener{
    private TextView text1;//文本1
    private TextView text2;//文本2
    private TextView text3;//文本3
    private TextView text4;//文本4

    private LinearLayout view1;//父布局1
    private LinearLayout view2;//父布局2
    private RelativeLayout view3;//父布局3
    private LinearLayout view4;//父布局4

    private ImageView imageArrowTop;//箭头向上的图片
    private ImageView imageArrowBottom;//箭头向下的图片

    private View line1;//文本1的下划线
    private View line2;//文本2的下划线
    private View line3;//文本3的下划线
    private View line4;//文本4的下划线

    /**
     * Starts at -1, which matches none of the tab positions 1 to 4, so the first selection is
     * never reported as a repeat.
     */
    private int selectedIndex = -1;//当前选中的索引是第几个view

    private OnTitleClickListener onTitleClickListener;//通用的筛选按钮点击后的监听

    public interface OnTitleClickListener {
        void onClick(int position, boolean isRepeatClicked);//返回选择的是第几个索引,isRepeatClicked表示是否重复点击
    }

    public CourseTitleView(Context context) {
        super(context);
        initView();
    }

    public CourseTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CourseTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        inflate(getContext(), R.layout.course_title_view, this);
        text1 = findViewById(R.id.text1);
        text2 = findViewById(R.id.text2);
        text3 = findViewById(R.id.text3);
        text4 = findViewById(R.id.text4);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        imageArrowTop = findViewById(R.id.image_arrow_top);
        imageArrowBottom = findViewById(R.id.image_arrow_bottom);
        view4 = findViewById(R.id.view4);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        line3 = findViewById(R.id.line3);
        line4 = findViewById(R.id.line4);
        setListener();
    }

    private void setListener(){
        view1.setOnClickListener(this);
        view2.setOnClickListener(this);
        view3.setOnClickListener(this);
        view4.setOnClickListener(this);
    }

    //设置布局内的文字描述
    public void setData(String text1, String text2, String text3, String text4){
        this.text1.setText(text1);
        this.text2.setText(text2);
        this.text3.setText(text3);
        this.text4.setText(text4);
    }

    @Override
    public void onClick(View view) {
        // Positions are one-based, matching the view ids view1 to view4, and every tap goes
        // through the same path as a programmatic selection.
        switch (view.getId()){
            case R.id.view1:
                changeViewStatus(true, text1, line1, 1);
                break;
            case R.id.view2:
                changeViewStatus(true, text2, line2, 2);
                break;
            case R.id.view3:
                changeViewStatus(true, text3, line3, 3);
                break;
            case R.id.view4:
                changeViewStatus(true, text4, line4, 4);
                break;
            default:
                break;

        }
    }

    //用于手动修改标题选中状态
    public void changeViewStatus(int position){
        // Finds the label and the underline by the tags text1 to text4 and line1 to line4, so the
        // layout must set those tags. An unmatched tag gives null, and the styling call then
        // throws NullPointerException.
        changeViewStatus(true, (TextView) findViewWithTag("text"+position), findViewWithTag("line"+position), position);
    }

    //选择目标View更改状态
    public void changeViewStatus(boolean isSelect, TextView textView, View line, int position){
        // The repeat flag must be taken before selectedIndex is overwritten below, otherwise every
        // call would look like a repeat.
        boolean isRepeat = position == selectedIndex;
        //设置所有文字的样式并根据当前的View返回当前需要显示的状态
        changeAllView();
        changeView(isSelect, textView, line);
        //设置最后的选择位置索引
        selectedIndex = position;

        //更改箭头图标状态
        if(selectedIndex != 3){
            imageArrowTop.setVisibility(VISIBLE);
            imageArrowTop.setImageResource(R.mipmap.solid_arrow_gary_top);
            imageArrowBottom.setVisibility(VISIBLE);
            imageArrowBottom.setImageResource(R.mipmap.solid_arrow_gary_bottom);
        }else{
            imageArrowTop.setImageResource(R.mipmap.solid_arrow_app_color_top);
            imageArrowBottom.setImageResource(R.mipmap.solid_arrow_app_color_bottom);
            //如果是重复点击了第三个，则切换显示和隐藏
            if(isRepeat && imageArrowTop.getVisibility() == VISIBLE){
                imageArrowTop.setVisibility(GONE);
                imageArrowBottom.setVisibility(VISIBLE);
            }else{
                imageArrowTop.setVisibility(VISIBLE);
                imageArrowBottom.setVisibility(GONE);
            }
        }

        // The listener fires after all the styling, so the callback sees the new state. With no
        // listener set, the selection still updates visually.
        if(onTitleClickListener != null){
            onTitleClickListener.onClick(position, isRepeat);
        }
    }

    //设置所有文字的样式
    private void changeAllView(){
        changeView(false, text1, line1);
        changeView(false, text2, line2);
        changeView(false, text3, line3);
        changeView(false, text4, line4);
    }

    //根据是否选中设置View的状态
    private void changeView(boolean isSelect, TextView textView, View line){
        if(isSelect){
            textView.setTextColor(getResources().getColor(R.color.app_color));
            line.setVisibility(VISIBLE);
        }else{
            textView.setTextColor(getResources().getColor(R.color.text_color_));
            line.setVisibility(GONE);
        }
    }

    //设置是否展示几个文本布局
    public void isShowTextView(int text1Visible, int text2Visible, int text3Visible, int text4Visible){
        // Each argument is a View visibility constant such as VISIBLE or GONE, applied to the
        // whole tab container and not just to its label.
        view1.setVisibility(text1Visible);
        view2.setVisibility(text2Visible);
        view3.setVisibility(text3Visible);
        view4.setVisibility(text4Visible);
    }

    //设置筛选View后的回调监听
    public void setOnTitleClickListener(OnTitleClickListener onTitleClickListener) {
        this.onTitleClickListener = onTitleClickListener;
    }
}
