/*
 * Wraps a date-only wheel picker from the pickerview library. initCustomOptionPicker builds the
 * picker with an initial date and an allowed range, and show displays it. A confirmed choice goes
 * to the registered listener, then the picker closes.
 */
package com.lorravex.greencredit.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lorravex.greencredit.R;

import java.util.Calendar;
import java.util.Date;

public class DatePickView extends FrameLayout {
    private TimePickerView pickerView;
    private String title;
    private TextView tvTitle;
    private OnPickViewSelectedListener onPickViewSelectedListener;

    public DatePickView(Context context) {
        super(context);
    }

    public DatePickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DatePickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run before show(), because show() uses pickerView directly; calling it again replaces
     * the previous picker.
     */
    public void initCustomOptionPicker(Calendar selectedDate, Calendar date1, Calendar date2) {
        // The type flags show the year, month and day wheels and hide hour, minute and second.
        // date1 and date2 bound the choices, and selectedDate sets where the wheels start.
        pickerView = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // With no listener the selection is dropped, but the picker still closes.
                if (onPickViewSelectedListener != null) {
                    onPickViewSelectedListener.onSelected(date);
                }
                pickerView.dismiss();
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(17)
                .setTitleSize(17)
                .setTitleText("时间选择")
                .setLineSpacingMultiplier(3.5f)
                .setItemVisibleCount(5)
                .setDividerColor(Color.parseColor("#E4E6F0"))
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(getResources().getColor(R.color.text_color_))//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.app_color))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.app_color))//取消按钮文字颜色
                .setTitleBgColor(getResources().getColor(R.color.white))//标题背景颜色
                .setBgColor(getResources().getColor(R.color.white))//滚轮背景颜色
                .setDate(selectedDate)
                .setRangDate(date1, date2)//起始终止年月日设定
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false) //是否显示为居中样式
                .isDialog(false)//是否显示为对话框样式
                .setOutSideCancelable(true)
                .build();

    }

    public void setTitle(String title) {
        // The title is kept in the field either way and copied to tvTitle only when that view
        // exists.
        this.title = title;
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void show() {
        pickerView.show();
    }

    public void setOnPickViewSelectedListener(OnPickViewSelectedListener l) {
        onPickViewSelectedListener = l;
    }

    public interface OnPickViewSelectedListener {
        /**
         * Receives the date confirmed on the wheels.
         */
        void onSelected(Date date);
    }

}
