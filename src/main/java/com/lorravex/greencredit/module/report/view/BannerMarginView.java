/*
 * Wraps a BannerViewPager in a vertical LinearLayout to show BannerModel items as a carousel that
 * neither loops nor auto-plays, with neighbouring pages partly visible and a slim slider
 * indicator. Construction inflates the layout and creates the adapter, and setData then styles the
 * indicator, builds the banner from the list and wires the callbacks. Adapter clicks and pager
 * page selections both go to the one listener in onItemClickListener. That field is read when each
 * event fires, so the listener may be set before or after setData.
 */
package com.lorravex.greencredit.module.report.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.melmemex.common.utils.UIUtils;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.model.BannerModel;
import com.lorravex.greencredit.module.report.adapter.MarginBannerAdapter;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;

import java.util.List;

public class BannerMarginView extends LinearLayout {
    private BannerViewPager banner;
    private MarginBannerAdapter adapter;
    /**
     * Passed to setInterval each time the indicator is set up.
     */
    private int intervalTime = 3000;
    private OnItemClickListener onItemClickListener;
    /**
     * Latest list given to setData; the page callback looks up the selected item's image here.
     */
    private List<BannerModel> bannerData;
    /**
     * Stays null until the first non-empty setData, which creates and registers it once.
     */
    private ViewPager2.OnPageChangeCallback pageChangeCallback;

    public BannerMarginView(Context context) {
        super(context);
        initView();
    }

    public BannerMarginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BannerMarginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor runs this, so banner and adapter are non-null before any public method is
     * called.
     */
    private void initView() {
        setOrientation(VERTICAL);
        View.inflate(getContext(), R.layout.banner_view, this);
        banner = findViewById(R.id.banner_view);
        adapter = new MarginBannerAdapter(getContext());
    }


    /**
     * Uses a 10dp slider for both the selected and the normal state, a 4dp gap and a 1.5dp height.
     * It also attaches the adapter, which must happen before create in setupBanner.
     */
    public void setupRoundRectIndicator() {
        int indicatorWidth = UIUtils.dp2px(10f);
        banner.setIndicatorStyle(4)
                .setIndicatorSliderGap(BannerUtils.dp2px(4f))
                .setIndicatorSlideMode(0)
                .setIndicatorHeight(UIUtils.dp2px(1.5f))
                .setIndicatorSliderColor(getResources().getColor(R.color.white), getResources().getColor(R.color.app_color))
                .setIndicatorSliderWidth(indicatorWidth, indicatorWidth)
                .setAdapter(adapter)
                .setInterval(intervalTime);
    }

    private void setupBanner(int pageStyle, List<BannerModel> bannerList) {
        // A sixth of the screen width, so a 1080px-wide screen gives a 180px margin between pages.
        int pageMargin = UIUtils.getScreenWidth() / 6;
        banner.setPageMargin(pageMargin)
                .setRevealWidth(-30)
                .setPageStyle(pageStyle)//设置显示模式
                .setAutoPlay(false)
                .setCanLoop(false)
                .create(bannerList);
    }

    /**
     * A null or empty list returns early and leaves the banner as it was. Each other call
     * reapplies the indicator, recreates the banner and adds the items to the adapter. The page
     * callback is registered once and reads the latest list.
     */
    public void setData(List<BannerModel> list) {
        if (list == null || list.size() <= 0) {
            return;
        }

        setupRoundRectIndicator();
        setupBanner(4, list);

        adapter.addData(list);
        // Replaced on every setData; it forwards to onItemClickListener only if one is set when
        // the click happens.
        adapter.setOnItemClickListener(new MarginBannerAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, String url) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(position, url);
                }
            }
        });

        // Assigned before the callback exists so that the first page selection already sees a
        // list.
        bannerData = list;
        if (pageChangeCallback == null) {
            pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (onItemClickListener != null) {
                    // Looping is off, so position is an index into the latest list passed to setData.
                    onItemClickListener.onPageSelected(position, bannerData.get(position).getImage());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
            };
            banner.registerOnPageChangeCallback(pageChangeCallback);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public void setCurrentItem(int currentItem, boolean smoothScroll) {
        banner.setCurrentItem(currentItem, smoothScroll);
    }

    public interface OnItemClickListener {
        void onClick(int position, String url);

        void onPageSelected(int position, String url);
    }
}
