/*
 * Binds one CompanyModel into a row inflated from company_info_item_view, showing logo, name,
 * unified social credit code, legal person, capital and establish date. Each constructor inflates
 * and caches the child views, and setData fills them, returning early for a null model.
 */
package com.lorravex.greencredit.module.company.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.model.CompanyModel;
import com.lorravex.greencredit.network.Http;

/**
 * 企业信息列表项
 */
public class CompanyInfoItemView  extends LinearLayout {

    private SimpleDraweeView logo;
    private TextView name;
    private TextView unifiedSocialCreditCode;
    private TextView legalPerson;
    private TextView capital;
    private TextView establishDate;

    public CompanyInfoItemView(Context context) {
        super(context);
        initView();
    }

    public CompanyInfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CompanyInfoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor calls this, so the six fields are bound before setData runs.
     */
    private void initView(){
        inflate(getContext(), R.layout.company_info_item_view, this);
        logo = findViewById(R.id.logo);
        name = findViewById(R.id.name);
        unifiedSocialCreditCode = findViewById(R.id.unified_social_credit_code);
        legalPerson = findViewById(R.id.legal_person);
        capital = findViewById(R.id.capital);
        establishDate = findViewById(R.id.establish_date);
    }

    public void setData(CompanyModel model){
        if (model == null){
            return;
        }

        // The logo URL is the OSS base from Http followed directly by the model's logo value, with
        // nothing inserted between them.
        logo.setImageURI(Http.getOSSUrl() + model.getLogo());
        name.setText(model.getName());
        unifiedSocialCreditCode.setText(model.getUnifiedSocialCreditCode());
        legalPerson.setText(model.getLegalPerson());

        // An empty or null capital shows the placeholder text instead of a blank field.
        if (!TextUtils.isEmpty(model.getCapital())){
            capital.setText(model.getCapital());
        }else{
            capital.setText("暂无");
        }

        establishDate.setText(model.getEstablishDate());
    }

}
