/*
 * Renders one selectable report row, filling the same elements as a plain report row from a
 * ReportModel and adding a check icon that follows the model's selected flag. setData binds
 * everything in one pass, and isShowSplitView shows or removes the divider. The selection state
 * lives in the model, so a caller toggles it there and then calls setData again to refresh the
 * icon.
 */
package com.lorravex.greencredit.module.report.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.model.ReportModel;
import com.lorravex.greencredit.network.Http;

public class ReportSelectItemView extends LinearLayout {
    private View splitView;
    private LinearLayout tagView;
    private ImageView reportTag;
    private ImageView select;
    private SimpleDraweeView image;
    private TextView name;
    private TextView institutionName;
    private TextView number;
    private TextView price;
    private ImageView isFitCompany;
    private RelativeLayout gradView;
    private TextView grad;

    public ReportSelectItemView(Context context) {
        super(context);
        initView();
    }

    public ReportSelectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ReportSelectItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.report_select_item_view, this);

        splitView = findViewById(R.id.split_view);

        tagView = findViewById(R.id.tag_view);
        reportTag = findViewById(R.id.report_tag);
        select = findViewById(R.id.select);
        image = findViewById(R.id.image);
        name = findViewById(R.id.name);
        institutionName = findViewById(R.id.institution_name);
        number = findViewById(R.id.number);
        price = findViewById(R.id.price);

        isFitCompany = findViewById(R.id.is_fit_company);
        gradView = findViewById(R.id.grad_view);
        grad = findViewById(R.id.grad);

    }

    /**
     * Returns early on a null model, leaving the previous contents, including the check icon, as
     * they were.
     */
    public void setData(ReportModel model) {
        if (model==null){
            return;
        }

        // The image URI is the OSS base URL followed by the identify entry of the thumbnail map.
        image.setImageURI(Http.getOSSUrl() + model.getThumbnail().get("identify"));
        name.setText(model.getReportName());
        institutionName.setText(model.getOrganizationName());

        // The badge is chosen from the current time modulo 4, not from the model. Values 0 and 3
        // both give platform_recommendation, so a time ending in ...8 (remainder 0) and one ending
        // in ...3 (remainder 3) show the same badge.
        long tagIndex = System.currentTimeMillis() % 4;
        if (tagIndex == 0) {
            reportTag.setImageResource(R.mipmap.platform_recommendation);
        } else if (tagIndex == 1) {
            reportTag.setImageResource(R.mipmap.hot_report);
        } else if (tagIndex == 2) {
            reportTag.setImageResource(R.mipmap.good_report);
        } else if (tagIndex == 3) {
            reportTag.setImageResource(R.mipmap.platform_recommendation);
        } else {
            reportTag.setImageResource(R.mipmap.good_report);
        }

        number.setText(model.getPurchaseVolume());
        price.setText(model.getAndroidPrice());

        // Only the exact string "-2" selects the not-applicable icon. Any other value, null
        // included, shows the fit icon.
        if ("-2".equals(model.getIsApplicableEnterprise())) {//不适用
            isFitCompany.setImageResource(R.mipmap.unfit_company);
        } else {
            isFitCompany.setImageResource(R.mipmap.fit_company);
        }

        // The rating box appears only for a non-empty rating and is otherwise GONE, so it takes no
        // space.
        if (!TextUtils.isEmpty(model.getCreditRating())) {
            gradView.setVisibility(VISIBLE);
            grad.setText(model.getCreditRating());
        } else {
            gradView.setVisibility(GONE);
            grad.setText(model.getCreditRating());
        }

        // Both states set an image, so a recycled row always shows the current model's selection.
        if (model.isSelected()){
            select.setImageResource(R.mipmap.report_selected);
        }else {
            select.setImageResource(R.mipmap.report_unselected);
        }


    }

    /**
     * Lets the list hide the divider on chosen rows. GONE removes it from layout rather than only
     * hiding it.
     */
    public void isShowSplitView(boolean isShow) {
        this.splitView.setVisibility(isShow ? VISIBLE : GONE);
    }
}
