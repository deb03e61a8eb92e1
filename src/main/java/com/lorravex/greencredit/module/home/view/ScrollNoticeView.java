/*
 * Shows notices as a vertically auto-scrolling carousel built on BannerViewPager and a
 * NoticeAdapter. setData guards against empty input and runs init, which configures the pager and
 * builds pages from the list. It then adds the same list to the adapter and sets a tap listener
 * that opens the tapped notice's URL. initView creates the adapter once, and every call reuses it.
 */
package com.lorravex.greencredit.module.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.melmemex.common.utils.UIUtils;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.model.BannerModel;
import com.lorravex.greencredit.module.home.adapter.NoticeAdapter;
import com.lorravex.greencredit.utils.NavigationUtils;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;

import java.util.List;

public class ScrollNoticeView extends LinearLayout {
    private BannerViewPager banner;
    /**
     * Auto-play interval handed to setInterval in init.
     */
    private int intervalTime = 3000;
    private NoticeAdapter adapter;

    public ScrollNoticeView(Context context) {
        super(context);
        initView();
    }

    public ScrollNoticeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ScrollNoticeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        inflate(getContext(), R.layout.scroll_notice_view, this);
        banner = findViewById(R.id.banner_view);
        adapter = new NoticeAdapter(getContext());
    }

    /**
     * The adapter must be attached before create in the same chain, and RecyclerView.VERTICAL
     * makes pages move up and down rather than sideways. The method is public, so a caller that
     * uses it directly skips both the empty check and the click listener in setData.
     */
    public void init(List<BannerModel> list) {
        // indicator style 4: round rect, slide mode 3
        banner.setIndicatorStyle(4)
                .setIndicatorSliderGap(BannerUtils.dp2px(4))
                .setIndicatorSlideMode(3)
                .setIndicatorHeight(UIUtils.dp2px(1.5f))
                .setIndicatorSliderColor(getResources().getColor(R.color.white), getResources().getColor(R.color.app_color))
                .setIndicatorSliderWidth(0, 0)
                .setAdapter(adapter)
                .setOrientation(RecyclerView.VERTICAL)
                .setInterval(intervalTime)
                .create(list);
    }

    public void setData(final List<BannerModel> bannerList) {
        // Null or empty input returns before the pager is configured, so no pages or click
        // listener exist until a non-empty list arrives.
        if (bannerList == null || bannerList.size() <= 0) return;
        init(bannerList);
        adapter.addData(bannerList);
        banner.setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
            @Override
            public void onPageClick(int position) {
                // The position indexes the list captured for this call, the same list given to
                // create, so each page maps to its own model.
                NavigationUtils.startActivityWithUri(getContext(), bannerList.get(position).getUrl());
            }
        });
    }
}
