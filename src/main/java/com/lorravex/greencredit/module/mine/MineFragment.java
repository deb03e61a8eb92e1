/*
 * Wires the 我的 tab through BaseFragment's hooks. getContentLayout gives the layout, findViews
 * keeps the root view and the user label, setListeners attaches this fragment to every id in
 * ENTRY_IDS, and process draws the user the first time. The label is drawn again on resume and
 * whenever the tab is shown again, so a login or rename elsewhere shows up.
 */
package com.lorravex.greencredit.module.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melmemex.common.base.BaseFragment;
import com.melmemex.common.utils.UIUtils;
import com.melmemex.common.widget.StatusBarCompat;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.utils.NavigationUtils;
import com.lorravex.greencredit.utils.UserUtils;

/**
 * 我的: the signed-in user (or a login prompt) and one entry per "my" screen. Every entry but help
 * and about needs a login and opens LoginActivity without one.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Each id must exist in mine_fragment, since setListeners calls setOnClickListener on what
     * findViewById returns. mine_user is both an entry and the label that showUser writes.
     */
    private static final int[] ENTRY_IDS = {R.id.mine_user, R.id.mine_company, R.id.mine_order,
            R.id.mine_report, R.id.mine_train, R.id.mine_wallet, R.id.mine_fix_record,
            R.id.mine_fix_progress, R.id.mine_notice, R.id.mine_setting, R.id.mine_help, R.id.mine_about};

    private View mineView;
    private TextView user;

    @Override
    public int getContentLayout() {
        return R.layout.mine_fragment;
    }

    @Override
    public void findViews(View view) {
        // setListeners looks up the entries from this view, so it needs findViews to have run
        // first.
        mineView = view;
        user = view.findViewById(R.id.mine_user);
        //状态栏适配
        StatusBarCompat.adjustStatusBarPaddingCompat(getActivity(), user, UIUtils.getColor(R.color.screens_a_accent));
    }

    @Override
    public void setListeners() {
        for (int id : ENTRY_IDS) {
            mineView.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void process() {
        showUser();
    }

    @Override
    public void onResume() {
        super.onResume();
        showUser();
    }

    /**
     * MainActivity shows a tab again without resuming it, so the user is redrawn here too.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showUser();
        }
    }

    private void showUser() {
        // Guards calls made before findViews has set the label.
        if (user == null) {
            return;
        }
        // A signed-out user sees the login prompt. A signed-in one sees the nickname, or the user
        // name when the nickname is null or empty.
        if (!UserUtils.isLogin()) {
            user.setText(R.string.screens_a_login);
        } else if (!TextUtils.isEmpty(UserUtils.getNickName())) {
            user.setText(UserUtils.getNickName());
        } else {
            user.setText(UserUtils.getUserName());
        }
    }

    @Override
    public void onClick(View view) {
        Context context = getContext();
        int id = view.getId();
        // Help and about are checked before the login test, so they open even when signed out.
        if (id == R.id.mine_help) {
            NavigationUtils.startHelpActivity(context);
            return;
        }
        if (id == R.id.mine_about) {
            NavigationUtils.startAboutActivity(context);
            return;
        }
        // A signed-out tap on any other entry opens login instead of the entry.
        if (!UserUtils.isLogin()) {
            NavigationUtils.startLoginActivity(context);
            return;
        }
        switch (id) {
            case R.id.mine_user:
                NavigationUtils.startPersonalInfoActivity(context);
                break;
            case R.id.mine_company:
                NavigationUtils.startMyCompanyActivity(context);
                break;
            case R.id.mine_order:
                NavigationUtils.startMyOrderActivity(context);
                break;
            case R.id.mine_report:
                NavigationUtils.startMyReportActivity(context);
                break;
            case R.id.mine_train:
                NavigationUtils.startMyTrainingActivity(context);
                break;
            case R.id.mine_wallet:
                NavigationUtils.startMyWalletActivity(context);
                break;
            case R.id.mine_fix_record:
                NavigationUtils.startFixRecordActivity(context);
                break;
            case R.id.mine_fix_progress:
                NavigationUtils.startFixProgressActivity(context);
                break;
            case R.id.mine_notice:
                NavigationUtils.startNoticeActivity(context);
                break;
            case R.id.mine_setting:
                NavigationUtils.startSettingActivity(context);
                break;
            default:
                break;
        }
    }
}
