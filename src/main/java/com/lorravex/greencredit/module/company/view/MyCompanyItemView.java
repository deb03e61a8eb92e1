/*
 * Renders one company record as a list row and wires its tap targets to navigation or a toast.
 * Each constructor inflates the row layout into this LinearLayout and caches the child views, so
 * setData can only run after construction. setData fills the texts, picks a status icon and shows
 * or hides the failure strip from the apply-status code, then attaches click listeners that
 * capture the given model. isShowLine toggles the separator independently of the data.
 */
package com.lorravex.greencredit.module.company.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melmemex.common.utils.ToastUtils;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.model.CompanyModel;
import com.lorravex.greencredit.utils.NavigationUtils;

public class MyCompanyItemView extends LinearLayout {
    private LinearLayout wholeView;
    private View lineview;
    private ImageView verifyStatus;
    private SimpleDraweeView logo;
    private TextView name;
    private TextView legalPerson;
    private TextView capital;
    private TextView establishDate;
    private TextView createTime;
    private RelativeLayout failView;
    private TextView reGet;
    private TextView fail;

    public MyCompanyItemView(Context context) {
        super(context);
        initView();
    }

    public MyCompanyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MyCompanyItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflating with this as root attaches the layout's children under this view, which is why the
     * findViewById calls that follow resolve against it; every constructor calls this before
     * anything else.
     */
    private void initView(){
        inflate(getContext(), R.layout.my_company_item_view,this);
        wholeView = findViewById(R.id.whole_view);
        lineview = findViewById(R.id.line_view);
        verifyStatus = findViewById(R.id.verify_status);
        logo = findViewById(R.id.logo);
        name = findViewById(R.id.name);
        legalPerson = findViewById(R.id.legalPerson);
        capital = findViewById(R.id.capital);
        establishDate = findViewById(R.id.establishDate);
        createTime = findViewById(R.id.createTime);
        failView = findViewById(R.id.fail_view);
        reGet = findViewById(R.id.re_get);
        fail = findViewById(R.id.fail);
    }

    /**
     * 设值
     * @param companyModel
     */
    public void setData(CompanyModel companyModel){
        // A null model leaves the row exactly as it was, including texts and listeners from an
        // earlier call.
        if (companyModel == null){
            return;
        }
        logo.setImageURI(companyModel.getLogo());
        name.setText(companyModel.getName());
        legalPerson.setText(companyModel.getLegalPerson());
        // An empty or null capital shows a fixed placeholder instead of a blank field; for example
        // an empty string shows 暂无, while "1000" is shown unchanged.
        if (!TextUtils.isEmpty(companyModel.getCapital())){
            capital.setText(companyModel.getCapital());
        }else{
            capital.setText("暂无");
        }
        establishDate.setText(companyModel.getEstablishDate());
        createTime.setText(companyModel.getCreateTime());
        // The status code selects one of four icons; only LC0 makes the failure strip visible, and
        // any unmatched code, including null, falls to the last branch.
        if ("Lw".equals(companyModel.getApplyStatus())){
            verifyStatus.setImageResource(R.mipmap.verify);
            failView.setVisibility(View.INVISIBLE);
        }else if ("MQ".equals(companyModel.getApplyStatus())){
            verifyStatus.setImageResource(R.mipmap.authed);
            failView.setVisibility(View.INVISIBLE);
        }else if ("LC0".equals(companyModel.getApplyStatus())){
            verifyStatus.setImageResource(R.mipmap.auth_fail);
            failView.setVisibility(View.VISIBLE);
        }else{
            verifyStatus.setImageResource(R.mipmap.wait_commit);
            failView.setVisibility(View.INVISIBLE);
        }

        // Listeners are set anew on every call, replacing earlier ones, and each closes over this
        // call's model, so a reused row acts on the model it was last bound to.
        reGet.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationUtils.startCompanyClaimActivity(getContext(),companyModel,"Edit");
            }
        });
        fail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.showToastMessage(companyModel.getRejectReason());
            }
        });

        wholeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row click re-checks the same codes as the icon branch: MQ opens the company
                // detail by id, any unmatched code opens the claim editor, and Lw or LC0 only mark
                // the row unclickable without navigating.
                if ("Lw".equals(companyModel.getApplyStatus())){
                    wholeView.setClickable(false);
                }else if ("MQ".equals(companyModel.getApplyStatus())){
                    wholeView.setClickable(true);
                    NavigationUtils.startCompanyInfoActivity(getContext(),companyModel.getId());
                }else if ("LC0".equals(companyModel.getApplyStatus())){
                    wholeView.setClickable(false);
                }else{
                    wholeView.setClickable(true);
                    NavigationUtils.startCompanyClaimActivity(getContext(),companyModel,"Edit");
                }
            }
        });
    }

    public void isShowLine(boolean isShowLine){
        // GONE rather than INVISIBLE, so a hidden separator takes no layout space.
        lineview.setVisibility(isShowLine ? View.VISIBLE : View.GONE);
    }
}
