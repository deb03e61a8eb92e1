/*
 * Pages through guide images, with one ImageViewItem for each Drawable. instantiateItem builds
 * each page and adds it to the container, and destroyItem removes it. isViewFromObject works
 * because the page view itself is the key object. Tapping the last page saves the guide-viewed
 * flag, opens the main screen and finishes the host activity.
 */
package com.lorravex.greencredit.module.splash.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.lorravex.greencredit.module.splash.view.ImageViewItem;
import com.lorravex.greencredit.sp.SettingPref;
import com.lorravex.greencredit.utils.NavigationUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideViewPagerAdapter extends PagerAdapter {
    private List<Drawable> dataList = new ArrayList<>();
    private Activity context;

    public GuideViewPagerAdapter(Activity context, List<Drawable> list) {
        // The caller's list is kept rather than copied, so later changes to it show through; call
        // notifyDataSetChanged after making them.
        this.dataList = list;
        this.context = context;
    }

    public void setDataList(List<Drawable> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageViewItem imageViewItem = new ImageViewItem(context);
        container.addView(imageViewItem);
        imageViewItem.setImageView(dataList.get(position));
        imageViewItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 3 images, only a tap on position 2 does anything; taps on earlier pages are
                // ignored.
                if (position == dataList.size() - 1){
                    SettingPref.saveIsScanGuide(true);
                    NavigationUtils.startMainActivity(context);
                    context.finish();
                }
            }
        });


        return imageViewItem;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }



}
