/*
 * Builds one row of dishonest-information search results by inflating a layout into this
 * RelativeLayout and filling its text views from a DishonestyInfoModel. Every constructor runs
 * initView, so the child views exist before setData, showLine or hidenLine is called. setData also
 * wires the toFix view, so a tap there hands the bound record to the listener registered through
 * setOnClickItemListener.
 */
package com.lorravex.greencredit.module.search.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorravex.greencredit.R;
import com.lorravex.greencredit.model.DishonestyInfoModel;

public class SearchDishonestInformationItem extends RelativeLayout {
    private TextView companyName;
    private TextView toFix;
    private TextView companyCode;
    private RelativeLayout companyCodeView;
    private TextView bookNum;
    private View line;
    private OnClickItemListener onClickItemListener;

    public SearchDishonestInformationItem(Context context) {
        super(context);
        initView();
    }


    public SearchDishonestInformationItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    public SearchDishonestInformationItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView(){
        inflate(getContext(), R.layout.search_dishonest_information_item, this);
        line = findViewById(R.id.line);
        companyName = findViewById(R.id.company_name);
        toFix = findViewById(R.id.to_fix);
        companyCode = findViewById(R.id.company_code);
        companyCodeView = findViewById(R.id.company_code_view);
        bookNum = findViewById(R.id.book_num);
    }

    /**
     * A null model returns early and leaves the previous texts and click handler in place, which
     * matters when the row is reused for another record.
     */
    public void setData(final DishonestyInfoModel model){
        if (model == null){
            return;
        }
        companyName.setText(model.getName());
        // The code block is hidden when the credit code is null or empty, but the text is set in
        // both cases.
        if (!TextUtils.isEmpty(model.getUnifiedSocialCreditCode())){
            companyCodeView.setVisibility(VISIBLE);
        }else {
            companyCodeView.setVisibility(GONE);
        }
        companyCode.setText(model.getUnifiedSocialCreditCode());
        bookNum.setText(model.getPunishmentDocumentNumber());

        // The listener field is read at click time, so a listener set after setData still receives
        // clicks; the model passed on is the one captured in this call.
        toFix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItemListener != null){
                    onClickItemListener.onClickItemListener(model);
                }
            }
        });
    }


    public void showLine(){
        line.setVisibility(View.VISIBLE);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden line takes up no space in the row.
     */
    public void hidenLine(){
        line.setVisibility(View.GONE);
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener){
        this.onClickItemListener = onClickItemListener;
    }

    public interface OnClickItemListener {
        void onClickItemListener(DishonestyInfoModel model);
    }
}
