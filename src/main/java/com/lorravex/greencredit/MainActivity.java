package com.lorravex.greencredit;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melmemex.common.base.BaseActivity;
import com.lorravex.greencredit.module.fix.CreditFixFragment;
import com.lorravex.greencredit.module.home.HomeFragment;
import com.lorravex.greencredit.module.mine.MineFragment;

/**
 * 主页面: a bottom bar of three tabs, home, credit repair and mine. Each tab's fragment is made on
 * its first selection and kept (hidden) while another tab shows.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG_TAB = "tab";

    private TextView[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = new TextView[]{findViewById(R.id.tab_home), findViewById(R.id.tab_fix), findViewById(R.id.tab_mine)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        selectTab(0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                selectTab(i);
            }
        }
    }

    /**
     * Fragments are found by tag, so those the system restored after a restart are reused.
     */
    private void selectTab(int index) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            Fragment fragment = fragmentManager.findFragmentByTag(TAG_TAB + i);
            if (i == index && fragment == null) {
                transaction.add(R.id.main_container, newTabFragment(i), TAG_TAB + i);
            } else if (i == index) {
                transaction.show(fragment);
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
            tabs[i].setSelected(i == index);
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.screens_a_accent : R.color.screens_a_tab_off));
        }
        transaction.commit();
    }

    private Fragment newTabFragment(int index) {
        if (index == 0) {
            return new HomeFragment();
        }
        return index == 1 ? new CreditFixFragment() : new MineFragment();
    }

    /**
     * The tab pages reach under the status bar, as on FixHelpActivity, whose page the credit repair
     * tab shows; HomeFragment and MineFragment pad their own tops.
     */
    @Override
    public boolean translucentStatusBar() {
        return true;
    }
}
