/*
 * Shows four fixed shortcut icons on the home screen and routes each tap through NavigationUtils,
 * with the view itself as the single click listener. Two of the shortcuts check UserUtils at tap
 * time and send a logged-out user to the login screen instead. setData swaps the certification
 * icon to match the current login and personal-auth state. Nothing in the class calls setData, so
 * the host decides when the icon is refreshed.
 */
package com.lorravex.greencredit.module.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.lorravex.greencredit.R;
import com.lorravex.greencredit.utils.NavigationUtils;
import com.lorravex.greencredit.utils.UserUtils;

/**
 * 首页图标
 */
public class HomeIconView extends LinearLayout implements View.OnClickListener {
    private ImageView policyNews;
    private ImageView authenticationArea;
    private ImageView onlineLearning;
    private ImageView serviceInstitutions;

    public HomeIconView(Context context) {
        super(context);
        initView();
    }

    public HomeIconView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeIconView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The layout must supply all four ids; initEvent runs last so that every field is assigned
     * before listeners are attached.
     */
    private void initView() {
        inflate(getContext(), R.layout.home_icon_view, this);
        policyNews = findViewById(R.id.policy_news);
        authenticationArea = findViewById(R.id.authentication_area);
        onlineLearning = findViewById(R.id.online_learning);
        serviceInstitutions = findViewById(R.id.service_institutions);

        initEvent();
    }

    private void initEvent() {
        policyNews.setOnClickListener(this);
        authenticationArea.setOnClickListener(this);
        onlineLearning.setOnClickListener(this);
        serviceInstitutions.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids that are not listed fall through with no action.
        switch (v.getId()) {
            case R.id.policy_news:
                // The source code string is passed as-is to the news search screen.
                NavigationUtils.startSearchNewsActivity(getContext(),"MA");
                break;
            case R.id.authentication_area:
                // Three outcomes: a logged-out user goes to login, a logged-in user without
                // personal auth goes to personal certification, and an authenticated user goes to
                // the company page.
                if (UserUtils.isLogin()) {
                    if (UserUtils.isPersonAuth()){
                        NavigationUtils.startMyCompanyActivity(getContext());
                    }else {
                        NavigationUtils.startPersonalAuthActivity(getContext());
                    }

                }else {
                    NavigationUtils.startLoginActivity(getContext());
                }
                break;
            case R.id.online_learning:
                if (UserUtils.isLogin()) {
                    NavigationUtils.startMyTrainingActivity(getContext());
                }else {
                    NavigationUtils.startLoginActivity(getContext());
                }
                break;
            case R.id.service_institutions:
                NavigationUtils.startServiceInstitutionsActivity(getContext());
                break;
        }
    }

    public void setData(){
        // Both conditions must hold for the company icon; a logged-out or unauthenticated user
        // sees the default certification icon.
        if (UserUtils.isLogin() && UserUtils.isPersonAuth()){
            authenticationArea.setImageResource(R.mipmap.my_company);
        }else {
            authenticationArea.setImageResource(R.mipmap.authentication_area);
        }
    }
}
