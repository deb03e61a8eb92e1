// Stand-in for Android-PickerView's TimePickerView: wheels for the chosen date fields, kept inside the given range.
package com.bigkoo.pickerview.view;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final int[] values = new int[FIELDS.length];
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];

    public TimePickerView(PickerOptions options) {
        super(options);
        // This stub always adds the default header and ignores options.layoutRes and
        // customListener. Android-PickerView's TimePickerView inflates the custom layout set
        // through setLayoutRes and hands it to the listener.
        addDefaultHeader();
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        for (int i = 0; i < FIELDS.length; i++) {
            values[i] = date.get(FIELDS[i]);
        }
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            if (i >= options.type.length || !options.type[i]) continue;
            final int field = i;
            NumberPicker wheel = newWheel();
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    values[field] = newVal - offset(field);
                    refreshWheels();
                }
            });
            wheels[i] = wheel;
            row.addView(wheel);
            TextView label = new TextView(context);
            label.setText(i < options.labels.length && options.labels[i] != null ? options.labels[i] : "");
            if (options.textSizeContent > 0) label.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.textSizeContent);
            row.addView(label);
        }
        contentContainer.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        refreshWheels();
    }

    /** The month wheel shows 1 to 12 for Calendar's 0 to 11. */
    private static int offset(int field) {
        return field == 1 ? 1 : 0;
    }

    /** Smallest and largest value of a field, given the fields above it and the range. */
    private int[] range(int field) {
        Calendar start = options.startDate;
        Calendar end = options.endDate;
        if (field == 0) {
            return new int[]{start != null ? start.get(Calendar.YEAR) : 1900, end != null ? end.get(Calendar.YEAR) : 2100};
        }
        boolean atStart = start != null;
        boolean atEnd = end != null;
        for (int j = 0; j < field; j++) {
            atStart = atStart && values[j] == start.get(FIELDS[j]);
            atEnd = atEnd && values[j] == end.get(FIELDS[j]);
        }
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(values[0], values[1], 1);
        int min = atStart ? start.get(FIELDS[field]) : month.getActualMinimum(FIELDS[field]);
        int max = atEnd ? end.get(FIELDS[field]) : month.getActualMaximum(FIELDS[field]);
        return new int[]{min, Math.max(min, max)};
    }

    private void refreshWheels() {
        for (int i = 0; i < FIELDS.length; i++) {
            int[] range = range(i);
            values[i] = Math.max(range[0], Math.min(range[1], values[i]));
            NumberPicker wheel = wheels[i];
            if (wheel != null) {
                wheel.setMinValue(range[0] + offset(i));
                wheel.setMaxValue(range[1] + offset(i));
                wheel.setValue(values[i] + offset(i));
                wheel.setWrapSelectorWheel(options.cyclic);
            }
        }
    }

    @Override
    protected void returnData(View v) {
        if (options.timeSelectListener == null) return;
        Calendar chosen = Calendar.getInstance();
        chosen.clear();
        chosen.set(values[0], values[1], values[2], values[3], values[4], values[5]);
        options.timeSelectListener.onTimeSelect(chosen.getTime(), v);
    }
}
