/*
 * Wraps a single-column options picker from the pickerview library in a custom bar with a title, a
 * finish button and a cancel icon. Callers give items and a starting index to setData, optionally
 * a title, then call show. The finish button makes the picker report its current row to
 * onOptionsSelect, which reads the item text from dataList, remembers the index, tells the
 * listener and closes the picker; the cancel icon only closes it. The option field carries the
 * chosen index, so the next showing starts on the last choice.
 */
package com.lorravex.greencredit.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.interfaces.IPickerViewData;
import com.lorravex.greencredit.R;

import java.util.ArrayList;
import java.util.List;

public class PickView extends FrameLayout {
    private OptionsPickerView pvCustomOptions;

    private String title;
    private List<IPickerViewData> dataList = new ArrayList<>();
    private OnPickViewSelectedListener onPickViewSelectedListener;
    private TextView tvTitle;
    /**
     * Index of the row to preselect; set by setData and replaced by each confirmed choice.
     */
    private int option = 0;

    public PickView(Context context) {
        super(context);
        initCustomOptionPicker();
    }

    public PickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCustomOptionPicker();
    }

    public PickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCustomOptionPicker();
    }

    /**
     * The picker shows 7 rows with 1.8 line spacing, is not shown as a dialog and closes when
     * touched outside.
     */
    private void initCustomOptionPicker() {
        //条件选择器初始化，自定义布局
        pvCustomOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String name = dataList.get(options1).getPickerViewText();
                // Only the first-level index matters because a single list is given; options1 must
                // be a valid index in dataList, so setData has to run before a choice is
                // confirmed.
                option = options1;

                if (onPickViewSelectedListener != null) {
                    onPickViewSelectedListener.onSelected(name, options1);
                }

                // Preselects the chosen row so reopening the picker starts there.
                pvCustomOptions.setSelectOptions(option);
                pvCustomOptions.dismiss();
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = v.findViewById(R.id.tv_finish);
                        tvTitle = v.findViewById(R.id.tv_title);
                        final ImageView ivCancel = v.findViewById(R.id.iv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.returnData();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.dismiss();
                            }
                        });

                        // A title stored before this layout callback runs is applied here;
                        // setTitle writes later titles directly into tvTitle.
                        if (!TextUtils.isEmpty(title)) {
                            tvTitle.setText(title);
                        }

                    }
                })
                .setLineSpacingMultiplier(1.8f)
                .setItemVisibleCount(7)
                .setDividerColor(getResources().getColor(R.color.app_color))
                .isDialog(false)
                .setOutSideCancelable(true)
                .build();
    }

    public void setData(List<IPickerViewData> dataList, int option) {
        this.dataList = dataList;
        this.option = option;
        // Both the starting index and the items go to the picker; an index outside dataList is
        // passed on as given.
        pvCustomOptions.setSelectOptions(this.option);
        pvCustomOptions.setPicker(dataList);
    }

    public void setTitle(String title) {
        this.title = title;
        tvTitle.setText(title);
    }

    public void show() {
        pvCustomOptions.show();
    }

    public void setOnPickViewSelectedListener(OnPickViewSelectedListener onPickViewSelectedListener) {
        this.onPickViewSelectedListener = onPickViewSelectedListener;
    }

    public interface OnPickViewSelectedListener {
        void onSelected(String name, int index);
    }
}
