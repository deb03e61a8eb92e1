/*
 * Shows one organization's name in a TextView that is inflated at construction.
 */
package com.lorravex.greencredit.module.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorravex.greencredit.R;
import com.lorravex.greencredit.model.OrganizationModel;

public class InstitutionItemView extends LinearLayout {
    private TextView name;

    public InstitutionItemView(Context context) {
        super(context);
        initView();
    }

    public InstitutionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public InstitutionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        inflate(getContext(), R.layout.institution_item_view, this);
        name = findViewById(R.id.name);
    }

    public void setData(OrganizationModel model) {
        // A null model returns without touching the view, so a recycled item keeps its previous
        // name. Otherwise the name is copied straight from OrganizationModel.
        if(model == null) return;
        name.setText(model.getName());
    }
}
