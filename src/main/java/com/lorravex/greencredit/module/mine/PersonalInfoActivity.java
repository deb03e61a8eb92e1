/*
 * Shows the signed-in user's profile and links to the avatar, nickname and real-name verification
 * screens. onResume fills the views from the user copy that UserUtils stores. onCreate also
 * fetches fresh data with LoginApi.updateInfo, saves it through UserUtils and redraws. Until that
 * request returns, the stored copy is what is shown. The identity fields show either the verified
 * details or a placeholder, depending on UserUtils.isPersonAuth.
 */
package com.lorravex.greencredit.module.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melmemex.common.base.BaseActivity;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.httptranslator.UserInfoTranslator;
import com.lorravex.greencredit.model.UserModel;
import com.lorravex.greencredit.network.login.LoginApi;
import com.lorravex.greencredit.utils.NavigationUtils;
import com.lorravex.greencredit.utils.UserUtils;
import com.lorravex.greencredit.view.CommonHeaderView;

/**
 * 个人信息
 */

public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener {

    private CommonHeaderView commonHeader;

    private SimpleDraweeView headerImage;
    /**
     * toAuth is the link to verification and is hidden once the user is verified.
     */
    private TextView nickName, name, gender, idCard, birthday, address, toAuth;
    private RelativeLayout nickNameView;
    private LinearLayout authView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        commonHeader = findViewById(R.id.common_header);
        headerImage = findViewById(R.id.header_image);

        nickNameView = findViewById(R.id.nick_name_view);
        nickName = findViewById(R.id.nick_name);

        authView = findViewById(R.id.auth_view);
        name = findViewById(R.id.name);
        gender = findViewById(R.id.gender);
        idCard = findViewById(R.id.id_card);
        birthday = findViewById(R.id.birthday);
        address = findViewById(R.id.address);
        toAuth = findViewById(R.id.to_auth);

        initHeader();
        initListener();

        // Fetched once per creation; returning from the edit screens redraws from the stored copy
        // in onResume instead.
        loadData();
    }

    private void initHeader() {
        commonHeader.setTitle("个人信息");
    }

    private void initListener() {
        headerImage.setOnClickListener(this);
        nickNameView.setOnClickListener(this);
        toAuth.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the three views registered in initListener send clicks here, so other ids fall
        // through with no action.
        switch (view.getId()) {
            case R.id.header_image:
                NavigationUtils.startHeaderImageReviseActivity(this);
                break;

            case R.id.nick_name_view:
                NavigationUtils.startNickNameReviseActivity(this);
                break;

            case R.id.to_auth:// 跳转到个人实名认证
                NavigationUtils.startPersonalAuthActivity(this);
                break;
        }
    }

    private void loadData() {
        LoginApi.updateInfo(new UserInfoTranslator() {
            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                // Runs after the request ends, whether or not user data arrived.
                dismissProgressLoading();
            }

            @Override
            public void onRequestSuccess(UserModel user) {
                super.onRequestSuccess(user);
                // Saved before drawing so that the copy onResume reads later matches what is on
                // screen.
                UserUtils.saveUser(user);
                initViewData(user);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null when no user is stored, in which case the views keep whatever they showed before.
        UserModel user = UserUtils.getUser();
        if (user != null) {
            initViewData(user);
        }
    }

    private void initViewData(UserModel user) {
        headerImage.setImageURI(user.getAvatar());
        // TextUtils.isEmpty treats null as empty, so a missing or blank nickname shows the prompt
        // text.
        if (!TextUtils.isEmpty(user.getNickName())) {
            nickName.setText(user.getNickName());
        } else {
            nickName.setText("输入昵称");
        }
        // The branch reads verification state from UserUtils rather than from the user passed in.
        if (UserUtils.isPersonAuth()) {
            name.setText(user.getRealName());
            gender.setText(user.getGender());
            idCard.setText(user.getCardId());
            birthday.setText(user.getBirthday());
            address.setText(user.getAddress());

            toAuth.setVisibility(View.GONE);
        } else {
            // Each identity field shows the same not-verified text, and the verification link is
            // shown.
            name.setText("未认证");
            gender.setText("未认证");
            idCard.setText("未认证");
            birthday.setText("未认证");
            address.setText("未认证");

            toAuth.setVisibility(View.VISIBLE);
        }
    }
}
