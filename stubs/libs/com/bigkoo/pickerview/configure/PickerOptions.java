// Stand-in for Android-PickerView's PickerOptions: the settings a builder hands to its picker.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public final Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public int layoutRes;
    public CustomListener customListener;

    /** Year, month, day, hours, minutes, seconds: which wheels show. */
    public boolean[] type = {true, true, true, false, false, false};
    public String[] labels = {"", "", "", "", "", ""};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public boolean cyclic;

    public String textSubmit = "OK";
    public String textCancel = "Cancel";
    public String textTitle = "";
    public int colorSubmit = 0xFF1E88E5;
    public int colorCancel = 0xFF1E88E5;
    public int colorTitle = 0xFF333333;
    public int colorTitleBg = 0xFFF5F5F5;
    public int colorBg = 0xFFFFFFFF;
    /** Text sizes in sp; 0 keeps the platform's size. */
    public int textSizeContent;
    public int textSizeTitle = 18;

    public boolean isDialog;
    public boolean cancelable = true;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
