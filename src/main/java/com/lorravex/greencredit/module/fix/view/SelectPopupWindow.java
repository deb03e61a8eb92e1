/*
 * A full-width dropdown popup listing SelectModel entries as tappable text rows. Construction
 * inflates the layout and configures the window. setData rebuilds the rows in the container, each
 * wired to pass its own model to the OnSelected callback. showPopupWindow toggles the window below
 * an anchor view.
 */
package com.lorravex.greencredit.module.fix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melmemex.common.utils.UIUtils;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.model.SelectModel;

import java.util.List;

public class SelectPopupWindow extends PopupWindow {
    private Context context;
    private View wholeView;
    private List<SelectModel> selectList;
    private LinearLayout mItemContenter;
    private OnSelected onSelected;


    public SelectPopupWindow(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public SelectPopupWindow(Context context, AttributeSet attrs) {
        // Delegates to the three-argument constructor, which already calls initView, so the layout
        // is inflated only once.
        this(context, attrs, 0);
        this.context = context;
    }

    public SelectPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        wholeView  = View.inflate(context, R.layout.select_popup_window, null);
        setContentView(wholeView);
        // The window is full screen width, with a height that wraps the rows; being focusable and
        // outside-touchable, together with the background drawable, lets taps outside close it.
        setWidth(UIUtils.getScreenWidth());
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shadow_white2));
        mItemContenter = wholeView.findViewById(R.id.picker_view);
    }


    public void setData(List<SelectModel> list){
        this.selectList = list;
        // A null or empty list leaves the rows from a previous call in place, although the new
        // list is still stored.
        if(selectList!=null && selectList.size()>0){
            fillData(selectList);
        }
    }

    private void fillData(List<SelectModel> menuList) {
        // Clearing first keeps repeated setData calls from stacking duplicate rows.
        mItemContenter.removeAllViews();
        for (int i=0;i<menuList.size();i++) {
            final SelectModel model = menuList.get(i);
            View view = View.inflate(context, R.layout.spinner_drop_item, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // A fixed 38dp height overrides the WRAP_CONTENT given above, so the list grows by
            // 38dp per entry; three entries make a 114dp list.
            params.height = UIUtils.dp2px(38);
            params.gravity = Gravity.CENTER;
            view.setLayoutParams(params);

            TextView textView = view.findViewById(R.id.spinner_text);
            textView.setText(model.getText());
            // Only the text view is clickable, not the whole row, and the window stays open after
            // a pick unless the callback dismisses it.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onSelected!=null){
                        // model is final for each loop pass, so each row reports its own entry.
                        onSelected.onSelected(model);
                    }
                }
            });
            mItemContenter.addView(view);
        }
    }


    public void setOnSelected(OnSelected onSelected){
        this.onSelected = onSelected;
    }

    /**
     * Calling this twice with the same anchor shows the window and then hides it.
     */
    public void showPopupWindow(View v) {  //未显示时在锚点下方显示，已显示时关闭
        if(!this.isShowing()){
           this.showAsDropDown(v,0,0);
        }else {
            this.dismiss();
        }
    }

    public interface OnSelected{
        void onSelected(SelectModel model);
    }

}
