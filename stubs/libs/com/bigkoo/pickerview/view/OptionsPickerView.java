// Stand-in for Android-PickerView's OptionsPickerView: one wheel of options under the custom layout.
package com.bigkoo.pickerview.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker wheel;
    private List<T> items = new ArrayList<>();
    private int option1;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(options.layoutRes, contentContainer, false);
            contentContainer.addView(custom);
            if (options.customListener != null) {
                options.customListener.customLayout(custom);
            }
        } else {
            addDefaultHeader();
        }
        // This stub always adds one wheel of its own below any custom layout and takes a single
        // list. Android-PickerView's OptionsPickerView instead looks for its wheels inside the
        // given layout and can link up to three lists.
        wheel = newWheel();
        contentContainer.addView(wheel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setPicker(items);
    }

    public void setPicker(List<T> options1Items) {
        items = options1Items == null ? new ArrayList<T>() : options1Items;
        String[] texts = new String[Math.max(1, items.size())];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            T item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setWrapSelectorWheel(false);
        setSelectOptions(option1);
    }

    /** Moves the wheel to this position, now or when the next list is set. */
    public void setSelectOptions(int option1) {
        this.option1 = option1;
        if (option1 >= 0 && option1 < items.size()) {
            wheel.setValue(option1);
        }
    }

    /** Reports the wheel's position; an empty list has nothing to report. */
    public void returnData() {
        returnData(wheel);
    }

    @Override
    protected void returnData(View v) {
        if (options.optionsSelectListener != null && !items.isEmpty()) {
            options.optionsSelectListener.onOptionsSelect(wheel.getValue(), 0, 0, v);
        }
    }
}
