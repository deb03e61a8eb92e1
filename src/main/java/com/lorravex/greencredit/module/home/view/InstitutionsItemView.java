/*
 * Binds one OrganizationModel into a logo and a name. A tap opens the organization's website, or
 * shows a toast when it has none.
 */
package com.lorravex.greencredit.module.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melmemex.common.utils.ToastUtils;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.model.OrganizationModel;
import com.lorravex.greencredit.network.Http;
import com.lorravex.greencredit.utils.NavigationUtils;

public class InstitutionsItemView extends LinearLayout {
    private SimpleDraweeView logo;
    private TextView name;

    public InstitutionsItemView(Context context) {
        super(context);
        initView();
    }

    public InstitutionsItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public InstitutionsItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.institutions_item_view, this);
        logo = findViewById(R.id.logo);
        name = findViewById(R.id.name);
    }

    public void setData(final OrganizationModel model){
        // A null model returns early and leaves the previous logo, name and listener in place.
        if (model == null) return;
        // The logo URL is built by plain string concatenation onto Http.getOSSUrl(), so getLogo
        // must be a path relative to that base; a null logo appends the text "null".
        logo.setImageURI(Http.getOSSUrl() + model.getLogo());
        name.setText(model.getName());
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is read at tap time, not at bind time, and both null and empty strings
                // fall to the toast.
                if (!TextUtils.isEmpty(model.getUrl())) {
                    NavigationUtils.startActivityWithUri(getContext(), model.getUrl());
                }else {
                    ToastUtils.showToastMessage("暂无官方网站");
                }
            }
        });
    }
}
