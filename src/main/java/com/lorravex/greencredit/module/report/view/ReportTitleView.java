/*
 * Draws a title bar with four tappable tabs and a "more" button, inflates its children from a
 * layout and listens for their clicks itself. A tab tap goes through changeViewStatus. That method
 * unhighlights all four tabs, highlights the tapped one, sets the sort-arrow icons for that index,
 * then reports the index to the registered OnTitleClickListener. The last tapped index is kept in
 * selectedIndex, so a repeat tap on the same tab can be detected and, for tab 3, can flip which
 * arrow shows. Callers set the tab texts and which tabs, arrows and lines are visible through the
 * public setters.
 */
package com.lorravex.greencredit.module.report.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorravex.greencredit.R;

public class ReportTitleView extends LinearLayout implements View.OnClickListener {
    private TextView text1, text2, text3, text4;
    private RelativeLayout view1;
    private LinearLayout view2;
    private RelativeLayout view3;
    private LinearLayout view4;
    private ImageView imageArrowTop, imageArrowBottom, text1ImageArrowBottom;
    private View line1, line2, line3, line4;
    /**
     * Index of the last tab passed to changeViewStatus; -1 matches no tab, so the first tap is
     * never treated as a repeat.
     */
    private int selectedIndex = -1;
    private RelativeLayout more;
    private OnTitleClickListener onTitleClickListener;
    private View bottomLine;

    public interface OnTitleClickListener {
        /**
         * isSelected receives changeViewStatus's repeat-tap flag: it is true when the same index
         * was already selected, not whether the tab is highlighted.
         */
        void onClick(int index, boolean isSelected);

        void onMore();
        
    }

    public ReportTitleView(Context context) {
        super(context);
        initView();
    }

    public ReportTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ReportTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // The layout is inflated into this view itself, and every findViewById below depends on it
        // having run first.
        inflate(getContext(), R.layout.report_title_view, this);
        text1 = findViewById(R.id.text1);
        text1ImageArrowBottom = findViewById(R.id.text1_image_arrow_bottom);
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
        more = findViewById(R.id.more);
        bottomLine = findViewById(R.id.bottom_line);
        setListener();
    }

    private void setListener() {
        view1.setOnClickListener(this);
        view2.setOnClickListener(this);
        view3.setOnClickListener(this);
        view4.setOnClickListener(this);
        more.setOnClickListener(this);
    }

    public void setData(String text1Str, String text2Str, String text3Str, String text4Str) {
        text1.setText(text1Str);
        text2.setText(text2Str);
        text3.setText(text3Str);
        text4.setText(text4Str);
    }

    public void setView1Text(String text) {
        text1.setText(text);
    }

    @Override
    public void onClick(View v) {
        // Tabs map to indices 1 to 4; the "more" button only forwards to the listener and leaves
        // the selection and arrows unchanged.
        switch (v.getId()) {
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
            case R.id.more:
                if (onTitleClickListener != null) {
                    onTitleClickListener.onMore();
                }
                break;
        }
    }

    public void changeViewStatus(int index) {
        // Finds the text and underline by the tags "textN" and "lineN", so the layout must carry
        // those tags; the tab is always shown as selected.
        changeViewStatus(true, (TextView) findViewWithTag("text" + index), findViewWithTag("line" + index), index);
    }

    public void changeViewStatus(boolean isSelected, TextView textView, View view, int index) {
        // Computed before selectedIndex is overwritten below, otherwise every call would look like
        // a repeat tap.
        boolean isCutSort = index == selectedIndex;
        // Resetting all four tabs first means only the chosen tab ends up highlighted after the
        // next call.
        changeAllView();
        changeView(isSelected, textView, view);
        selectedIndex = index;
        // Any index other than 1 and 3 (2 and 4 from clicks) shows both sort arrows and text1's
        // arrow in grey.
        if (selectedIndex != 3 && selectedIndex != 1) {
            imageArrowTop.setVisibility(VISIBLE);
            imageArrowTop.setImageResource(R.mipmap.solid_arrow_gary_top);
            imageArrowBottom.setVisibility(VISIBLE);
            imageArrowBottom.setImageResource(R.mipmap.solid_arrow_gary_bottom);
            text1ImageArrowBottom.setImageResource(R.mipmap.solid_arrow_gary_bottom);
        } else if (selectedIndex == 1) {
            imageArrowTop.setVisibility(VISIBLE);
            imageArrowTop.setImageResource(R.mipmap.solid_arrow_gary_top);
            imageArrowBottom.setVisibility(VISIBLE);
            imageArrowBottom.setImageResource(R.mipmap.solid_arrow_gary_bottom);
            text1ImageArrowBottom.setImageResource(R.mipmap.solid_arrow_app_color_top);
        } else {
            imageArrowTop.setImageResource(R.mipmap.solid_arrow_app_color_top);
            imageArrowBottom.setImageResource(R.mipmap.solid_arrow_app_color_bottom);
            text1ImageArrowBottom.setImageResource(R.mipmap.solid_arrow_gary_bottom);
            // A repeat tap flips the arrows. Tapping 3 after 2 shows top only; tapping 3 again
            // hides top and shows bottom; a third tap finds top GONE and shows top again.
            if (isCutSort && imageArrowTop.getVisibility() == VISIBLE) {
                imageArrowTop.setVisibility(GONE);
                imageArrowBottom.setVisibility(VISIBLE);
            } else {
                imageArrowTop.setVisibility(VISIBLE);
                imageArrowBottom.setVisibility(GONE);
            }
        }
        if (onTitleClickListener != null) {
            onTitleClickListener.onClick(index, isCutSort);
        }
    }

    private void changeAllView() {
        changeView(false, text1, line1);
        changeView(false, text2, line2);
        changeView(false, text3, line3);
        changeView(false, text4, line4);
    }

    /**
     * Selected gives app-colour text and a visible underline; unselected gives text_color_ and
     * sets the underline to GONE, so it takes no space.
     */
    private void changeView(boolean isSelected, TextView textView, View imageView) {
        if (isSelected) {
            textView.setTextColor(getResources().getColor(R.color.app_color));
            imageView.setVisibility(VISIBLE);
        } else {
            textView.setTextColor(getResources().getColor(R.color.text_color_));
            imageView.setVisibility(GONE);
        }
    }

    public void setOnTitleClickListener(OnTitleClickListener onTitleClickListener) {
        this.onTitleClickListener = onTitleClickListener;
    }

    /**
     * Each flag is a View visibility constant such as VISIBLE or GONE, applied to tabs 1 to 4 in
     * order.
     */
    public void show(int flag1, int flag2, int flag3, int flag4) {
        view1.setVisibility(flag1);
        view2.setVisibility(flag2);
        view3.setVisibility(flag3);
        view4.setVisibility(flag4);
    }

    public void showMoreView(int flag) {
        more.setVisibility(flag);
    }

    public void showText1ImageArrowBottom(int flag) {
        text1ImageArrowBottom.setVisibility(flag);
    }

    /**
     * The icon set here lasts only until the next changeViewStatus call, which resets text1's
     * arrow.
     */
    public void setText1Image(int resoId) {
        text1ImageArrowBottom.setImageResource(resoId);
    }

    public void showLine(int flag){
        bottomLine.setVisibility(flag);
    }
    
}
