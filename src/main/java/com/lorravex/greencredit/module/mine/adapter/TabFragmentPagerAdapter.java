package com.lorravex.greencredit.module.mine.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melmemex.common.base.BaseFragment;

/**
 * Pager adapter for tabs whose pages are BaseFragments; subclasses give the fragment of each
 * position and the page count.
 */
public abstract class TabFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * The pager this adapter fills.
     */
    protected final ViewPager viewPager;

    public TabFragmentPagerAdapter(ViewPager viewPager, FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.viewPager = viewPager;
    }

    public abstract BaseFragment getItemFragment(int position);

    @Override
    public Fragment getItem(int position) {
        return getItemFragment(position);
    }
}
