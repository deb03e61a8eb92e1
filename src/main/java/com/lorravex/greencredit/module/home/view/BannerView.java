/*
 * Shows a horizontally paging image carousel at the top of the home screen, using a
 * BannerViewPager and an XBannerAdapter that initView builds once. A caller hands a list to
 * setData, which configures the round-rect indicator and attaches the adapter, builds the pages in
 * multi-page style through create, feeds the same list to the adapter, and wires taps to open each
 * item's URL. The indicator setup must run before setupBanner, because it attaches the adapter
 * that create relies on.
 */
package com.lorravex.greencredit.module.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.melmemex.common.utils.UIUtils;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.model.BannerModel;
import com.lorravex.greencredit.module.home.adapter.XBannerAdapter;
import com.lorravex.greencredit.utils.NavigationUtils;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;

import java.util.List;

/**
 * 首页头部轮播图
 */
public class BannerView extends LinearLayout {
    private BannerViewPager banner;
    /**
     * Auto-play interval passed to setInterval by both indicator setups.
     */
    private int intervalTime = 3000;
    private XBannerAdapter adapter;

    public BannerView(Context context) {
        super(context);
        initView();
    }

    public BannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor funnels here, so banner and adapter are non-null before any public method
     * runs; the layout must contain a view with the id banner_view.
     */
    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        inflate(getContext(), R.layout.banner_view, this);
        banner = findViewById(R.id.banner_view);
        adapter = new XBannerAdapter(getContext());
    }

    public void setupNormalIndicator() {
        // slide mode 0: normal
        banner.setIndicatorSlideMode(0)
                .setIndicatorSliderColor(getContext().getResources().getColor(R.color.white), getContext().getResources().getColor(R.color.app_color))
                .setIndicatorSliderRadius(UIUtils.dp2px(5), UIUtils.dp2px(5))
                .setAdapter(adapter)
                .setInterval(intervalTime);
    }

    /**
     * The same 10dp value goes to both slider width arguments, and the indicator is 1.5dp tall
     * with a 4dp gap between sliders.
     */
    public void setupRoundRectIndicator() {
        int indicatorSliderRadius = UIUtils.dp2px(10);
        // indicator style 4: round rect, slide mode 0: normal
        banner.setIndicatorStyle(4)
                .setIndicatorSliderGap(BannerUtils.dp2px(4))
                .setIndicatorSlideMode(0)
                .setIndicatorHeight(UIUtils.dp2px(1.5f))
                .setIndicatorSliderColor(getResources().getColor(R.color.white), getResources().getColor(R.color.app_color))
                .setIndicatorSliderWidth(indicatorSliderRadius, indicatorSliderRadius)
                .setAdapter(adapter)
                .setInterval(intervalTime);
    }

    /**
     * Only this method calls create, so the page margin, reveal width and style must all be set
     * earlier in the chain.
     */
    private void setupBanner(int pageStyle, List<BannerModel> list) {
        //here only change the style,You can do more configuration here, and finally call the create () method
        banner.setPageMargin(30)
                .setRevealWidth(30)
                .setPageStyle(pageStyle)
                .create(list);
    }

    /**
     * A null or empty list returns early, which leaves the banner with no adapter, no pages and no
     * click listener.
     */
    public void setData(List<BannerModel> bannerList) {
        if (bannerList != null && bannerList.size() > 0) {
            setupRoundRectIndicator();
            // page style 2: multi page
            setupBanner(2, bannerList);
            adapter.addData(bannerList);
            banner.setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
                @Override
                public void onPageClick(int position) {
                    // The pager's position indexes the same list that was passed to create; an
                    // empty or null URL makes the tap do nothing.
                    if (!TextUtils.isEmpty(bannerList.get(position).getUrl())){
                        NavigationUtils.startActivityWithUri(getContext(),bannerList.get(position).getUrl());
                    }
                }
            });
        }
    }
}
