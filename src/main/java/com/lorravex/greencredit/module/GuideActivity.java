/*
 * Shows three guide images in a swipeable ViewPager. The adapter starts with an empty list and
 * receives the images through setDataList after it is attached. A page change listener is then
 * registered in initEvent.
 */
package com.lorravex.greencredit.module;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.melmemex.common.base.BaseActivity;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.module.splash.adapter.GuideViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    @Override
    public boolean translucentStatusBar() {
        return true;
    }

    private ViewPager viewPager;
    private List<Drawable> dataList;
    private GuideViewPagerAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity);
        viewPager = findViewById(R.id.view_pager);
        dataList = new ArrayList<>();
        // Add order is page order, so guide1 is the first page.
        dataList .add(getResources().getDrawable(R.mipmap.guide1));
        dataList .add(getResources().getDrawable(R.mipmap.guide2));
        dataList .add(getResources().getDrawable(R.mipmap.guide3));
        adapter = new GuideViewPagerAdapter(this, new ArrayList<>());
        viewPager.setAdapter(adapter);
        adapter.setDataList(dataList);

        // With three pages, a limit of three on each side keeps all of them created while the
        // screen is shown.
        viewPager.setOffscreenPageLimit(3);

        initEvent();
    }

    /**
     * Only onPageSelected inspects the position; the other callbacks are empty.
     */
    private void initEvent() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if(position==dataList .size()-1){

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
