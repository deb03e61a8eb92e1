/*
 * Strip of letter labels, stacked top to bottom, that the user drags a finger along to jump
 * between sections. setSections builds one text view per label. The touch listener turns the
 * finger's height into a section index, highlights that label, shows it on the overlay text view
 * and notifies the listener. setSectionIndex lets the owner move the highlight without any
 * callback. setOverlayTextView must be called before any touch or setSectionIndex, because both
 * write to that view.
 */
package com.lorravex.greencredit.module.home.view.cityselector.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorravex.greencredit.R;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 滚动条，如通讯录，字母滚动条
 */

public class IndexSlideView extends LinearLayout {

    /**
     * Index i here matches child i of the container and entry i of textViewList.
     */
    private List<String> mSections;         //显示文字
    /**
     * -1 means no section has been chosen yet.
     */
    private int mSectionIndex = -1;        //当前字母
    private TextView textview;
    private LinearLayout mContainer;
    private List<TextView> textViewList = new ArrayList<>();//字母索引
    /**
     * Section highlighted before the current one, or -1 if none. Its label is painted back to the
     * normal colour.
     */
    private int tempSectionIndex = -1;


    /**
     * 滚动条修改监听，观察者设计模式
     */
    public interface OnSectionChangedListener {
        /**
         * 当滚动条的section修改后回调
         */
        public void onSectionChanged(int section);
    }
    private OnSectionChangedListener mListener;


    @SuppressLint("ClickableViewAccessibility")
    public IndexSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        inflate(context, R.layout.index_slide_view, this);

        mContainer = findViewById(R.id.index_container);
        // Rows are assumed to be equal in height, so the finger's y divided by the first child's
        // height gives the row. For example, with 30px rows, y = 95 gives 95 / 30 = 3.16, which
        // truncates to section 3. A y above the top clamps to 0, and a y at or below the bottom
        // clamps to the last child.
        mContainer.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While no labels have been built, the touch is not consumed.
                if(mContainer.getChildCount() <= 0){
                    return false;
                }
                int section;
                float y = event.getY();
                if (y < 0) {
                    section = 0;
                } else if (y >= mContainer.getHeight()) {
                    section = mContainer.getChildCount() - 1;
                } else {
                    int i =mContainer.getChildAt(0).getHeight();
                    section = (int) (y*1.0/i);
                }

                // Paints the previous label in the normal colour again on every touch event.
                if(tempSectionIndex != -1){
                    textViewList.get(tempSectionIndex).setTextColor(getResources().getColor(R.color.text_color_));
                }
                // Work happens only when the finger enters a different section, so moving within
                // one row does not notify again.
                if (section != mSectionIndex) {
                    tempSectionIndex = mSectionIndex;
                    mSectionIndex = section;
                    // The highlight and overlay update only when a listener is registered,
                    // although the index itself changes either way.
                    if (mListener != null) {
                        mListener.onSectionChanged(mSectionIndex);
                        textview.setVisibility(View.VISIBLE);
                        textview.setText(mSections.get(mSectionIndex));
                        textViewList.get(mSectionIndex).setTextColor(getResources().getColor(R.color.app_color));
                        if(tempSectionIndex != -1){
                            textViewList.get(tempSectionIndex).setTextColor(getResources().getColor(R.color.text_color_));
                        }
                        Log.e("tempSectionIndex","tempSectionIndex = "+ tempSectionIndex);
                    }

                }
                int action = event.getAction();
                // Lifting the finger or a cancelled gesture hides the overlay, while the
                // highlighted label keeps its colour.
                if( action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL){
                    textview.setVisibility(View.GONE);
                }

                // Consuming every event keeps the rest of the gesture's move and up events coming
                // to this listener.
                return true;
            }
        });
    }

    /**
     * Delegates with null attributes, so instances created in code get the same setup and touch
     * handling.
     */
    public IndexSlideView(Context context) {
        this(context,null);
    }

    /**
     * 设置用于显示当前section的TextView
     */
    public IndexSlideView setOverlayTextView(TextView textview) {
        this.textview = textview;
        // Returns this so the call can be chained with other setup calls.
        return this;
    }

    /**
     * 设置section修改监听器
     */
    public void setOnSectionChangedListener(OnSectionChangedListener listener) {
        this.mListener = listener;
    }

    /**
     * Hides the overlay. setOverlayTextView must have been called first.
     */
    public void hidenTextView(){
        textview.setVisibility(View.GONE);
    }

    /**
     * Moves the highlight without calling the listener. The overlay becomes visible only when a
     * previous section existed, so the first call sets its text but leaves it hidden.
     */
    public void setSectionIndex(int section) {
        if (section != mSectionIndex) {
            tempSectionIndex = mSectionIndex;
            mSectionIndex = section;
            textview.setText(mSections.get(mSectionIndex));
            textViewList.get(mSectionIndex).setTextColor(getResources().getColor(R.color.app_color));
            if(tempSectionIndex != -1){
                textview.setVisibility(View.VISIBLE);
                textViewList.get(tempSectionIndex).setTextColor(getResources().getColor(R.color.text_color_));
            }
            Log.e("tempSectionIndex","tempSectionIndex = "+ tempSectionIndex);

        }
    }

    /**
     * Null or empty input is ignored, and the previous labels stay.
     */
    public void setSections(List<String> mSections) {
        if(mSections != null && !mSections.isEmpty()){
            this.mSections = mSections;
            refreshSectionView();
        }
    }

    /**
     * Rebuilds every label from scratch and clears textViewList first, so it stays index-aligned
     * with mSections.
     */
    private void refreshSectionView() {
        mContainer.removeAllViews();
        textViewList.clear();
        for (int i=0; i<mSections.size(); i++) {
            TextView top = new TextView(getContext());
            top.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
            top.setTextColor(getResources().getColor(R.color.text_color_));
            top.setText(mSections.get(i));
            top.setGravity(Gravity.CENTER_HORIZONTAL);
            // -1 and -2 are the ViewGroup.LayoutParams values MATCH_PARENT and WRAP_CONTENT, so
            // each label spans the width and is as tall as its text.
            mContainer.addView(top, -1, -2);
            textViewList.add(top);
        }
    }

}
