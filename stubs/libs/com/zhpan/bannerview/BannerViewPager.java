// Stand-in for BannerViewPager (com.zhpan.bannerview): a looping, self-advancing banner on androidx ViewPager2 with a slider indicator.
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a ViewPager2 and a drawn slider indicator in a FrameLayout. The setters only store
 * settings; create copies the list into the adapter, applies padding and margins, and starts the
 * pager. When looping, it starts at a multiple of the list size near the middle of the adapter's
 * range. Callbacks registered here and the indicator receive positions reduced to list indices
 * through getRealPosition. A main-thread Runnable turns one page per interval while the banner is
 * attached, autoPlay is set and there are two or more items. Touches, detaching and create remove
 * it before reposting, so at most one turn is pending.
 */
public class BannerViewPager<T> extends FrameLayout {
    /** setIndicatorStyle value for round-rect sliders; any other value draws circles. */
    private static final int STYLE_ROUND_RECT = 4;

    private final ViewPager2 viewPager;
    private final Indicator indicator;
    private final List<ViewPager2.OnPageChangeCallback> callbacks = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BaseBannerAdapter<T, ?> adapter;
    private OnPageClickListener onPageClickListener;
    private int interval = 3000;
    private boolean autoPlay = true;
    private boolean canLoop = true;
    private int pageStyle;
    private int pageMargin;
    private int revealWidth;

    private final Runnable flip = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getItemCount();
            if (count > 1) {
                int next = viewPager.getCurrentItem() + 1;
                viewPager.setCurrentItem(next < count ? next : 0, next < count);
            }
            handler.postDelayed(this, interval);
        }
    };

    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new Indicator(context);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = indicator.dp(10);
        addView(indicator, params);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                for (ViewPager2.OnPageChangeCallback callback : new ArrayList<>(callbacks)) {
                    callback.onPageScrolled(realPosition(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                indicator.setCurrent(realPosition(position));
                for (ViewPager2.OnPageChangeCallback callback : new ArrayList<>(callbacks)) {
                    callback.onPageSelected(realPosition(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (ViewPager2.OnPageChangeCallback callback : new ArrayList<>(callbacks)) {
                    callback.onPageScrollStateChanged(state);
                }
            }
        });
    }

    private int realPosition(int position) {
        return adapter == null ? position : adapter.getRealPosition(position);
    }

    /** Accepted for the caller's sake: the indicator moves between pages without a sliding animation. */
    public BannerViewPager<T> setIndicatorSlideMode(int slideMode) {
        return this;
    }

    public BannerViewPager<T> setIndicatorStyle(int style) {
        indicator.roundRect = style == STYLE_ROUND_RECT;
        indicator.requestLayout();
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderColor(int normalColor, int checkedColor) {
        indicator.normalColor = normalColor;
        indicator.checkedColor = checkedColor;
        indicator.invalidate();
        return this;
    }

    /** Circle sliders: their radii, in pixels. */
    public BannerViewPager<T> setIndicatorSliderRadius(int normalRadius, int checkedRadius) {
        return setIndicatorSliderWidth(normalRadius * 2, checkedRadius * 2);
    }

    /** Slider widths in pixels (a circle's diameter). */
    public BannerViewPager<T> setIndicatorSliderWidth(int normalWidth, int checkedWidth) {
        indicator.normalWidth = normalWidth;
        indicator.checkedWidth = checkedWidth;
        indicator.requestLayout();
        return this;
    }

    /** Height of round-rect sliders, in pixels. */
    public BannerViewPager<T> setIndicatorHeight(int height) {
        indicator.sliderHeight = height;
        indicator.requestLayout();
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderGap(int gap) {
        indicator.gap = gap;
        indicator.requestLayout();
        return this;
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T, ?> adapter) {
        this.adapter = adapter;
        return this;
    }

    /** Milliseconds between automatic page turns. */
    public BannerViewPager<T> setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public BannerViewPager<T> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /** Whether the last page is followed by the first again. */
    public BannerViewPager<T> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    /** Space between two pages, in pixels. */
    public BannerViewPager<T> setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
        return this;
    }

    /** How far the neighbouring pages show beside the current one, in pixels (multi-page styles). */
    public BannerViewPager<T> setRevealWidth(int revealWidth) {
        this.revealWidth = revealWidth;
        return this;
    }

    /** 0 shows one page at a time; any other style also shows the edges of the neighbouring pages. */
    public BannerViewPager<T> setPageStyle(int pageStyle) {
        this.pageStyle = pageStyle;
        return this;
    }

    /** RecyclerView.HORIZONTAL or RecyclerView.VERTICAL. */
    public BannerViewPager<T> setOrientation(int orientation) {
        viewPager.setOrientation(orientation);
        return this;
    }

    public BannerViewPager<T> setOnPageClickListener(OnPageClickListener listener) {
        onPageClickListener = listener;
        if (adapter != null) adapter.pageClickListener = listener;
        return this;
    }

    /** Pages, positions and clicks report the index in the list given to create. */
    public void registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        callbacks.add(callback);
    }

    /** Shows these items with the settings made so far. */
    public void create(List<T> data) {
        if (adapter == null) {
            throw new IllegalStateException("setAdapter must come before create");
        }
        stopLoop();
        adapter.mList = new ArrayList<>(data);
        adapter.canLoop = canLoop;
        adapter.pageClickListener = onPageClickListener;
        applyPageStyle();
        viewPager.setAdapter(adapter);
        int start = 0;
        if (adapter.isLooping()) {
            start = BaseBannerAdapter.LOOP_COUNT / 2;
            start -= start % data.size();
        }
        viewPager.setCurrentItem(start, false);
        indicator.count = data.size();
        indicator.requestLayout();
        indicator.setCurrent(0);
        startLoop();
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        int current = viewPager.getCurrentItem();
        int target = adapter != null && adapter.isLooping() ? current - realPosition(current) + item : item;
        viewPager.setCurrentItem(target, smoothScroll);
    }

    private void applyPageStyle() {
        RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
        int padding = pageStyle == 0 ? 0 : Math.max(0, pageMargin + revealWidth);
        if (viewPager.getOrientation() == ViewPager2.ORIENTATION_HORIZONTAL) {
            recyclerView.setPadding(padding, 0, padding, 0);
        } else {
            recyclerView.setPadding(0, padding, 0, padding);
        }
        recyclerView.setClipToPadding(false);
        viewPager.setPageTransformer(pageMargin > 0 ? new MarginPageTransformer(pageMargin) : null);
    }

    private void startLoop() {
        stopLoop();
        if (autoPlay && adapter != null && adapter.mList.size() > 1 && isAttachedToWindow()) {
            handler.postDelayed(flip, interval);
        }
    }

    private void stopLoop() {
        handler.removeCallbacks(flip);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }

    /** Takes the whole width offered, also in a wrap_content row: pages fill the pager, so they never shrink to their content. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    /** A finger on the banner holds the automatic turning until it lifts. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopLoop();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startLoop();
        }
        return super.dispatchTouchEvent(ev);
    }

    /** A row of sliders, the current page's drawn wider and in the checked colour. */
    private static class Indicator extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();
        int count;
        int current;
        boolean roundRect;
        int normalColor = 0x88FFFFFF;
        int checkedColor = 0xFFFFFFFF;
        int normalWidth = dp(8);
        int checkedWidth = dp(8);
        int sliderHeight = dp(3);
        int gap = dp(6);

        Indicator(Context context) {
            super(context);
        }

        int dp(float dp) {
            return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
        }

        void setCurrent(int current) {
            this.current = current;
            invalidate();
        }

        private int height() {
            return roundRect ? sliderHeight : Math.max(normalWidth, checkedWidth);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (count < 2) {
                setMeasuredDimension(0, 0);
                return;
            }
            int width = (count - 1) * (normalWidth + gap) + checkedWidth;
            setMeasuredDimension(width, height());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (count < 2) return;
            float x = 0;
            float height = height();
            for (int i = 0; i < count; i++) {
                int width = i == current ? checkedWidth : normalWidth;
                paint.setColor(i == current ? checkedColor : normalColor);
                if (roundRect) {
                    rect.set(x, 0, x + width, height);
                    canvas.drawRoundRect(rect, height / 2, height / 2, paint);
                } else {
                    canvas.drawCircle(x + width / 2f, height / 2, width / 2f, paint);
                }
                x += width + gap;
            }
        }
    }
}
