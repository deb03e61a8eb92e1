/*
 * A vertical layout that scrolls itself between 0 and the top view's height. This lets a top
 * section slide away so a navigator row and the ViewPager below it fill the screen. As a
 * nested-scrolling parent, onNestedPreScroll and onNestedPreFling decide whether the layout or the
 * child moves first. fling drives an OverScroller that computeScroll applies, and scrollTo clamps
 * every move into range. Drags that start on the navigator are intercepted and become direct
 * scrolls. mTopViewScrollOffset plus getScrollY gives the combined offset sent to the listener.
 */
package com.lorravex.greencredit.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melmemex.common.utils.UIUtils;

public class ComplexScrollLayout extends LinearLayout implements NestedScrollingParent2 {

    /**
     * While false, log drops every message.
     */
    private static final boolean DEBUG = false;
    private NestedScrollingParentHelper mNestedScrollingParentHelper = new NestedScrollingParentHelper(this);

    private View mTopView;
    private View mNavigatorView;
    private ViewPager mViewPager;
    private View mFloatHeaderView;

    /**
     * Upper bound of getScrollY(); scrolling this far hides the top view fully. It is refreshed in
     * onMeasure and onSizeChanged.
     */
    private int mTopViewHeight;

    private OnComplexScrollChangeListener mScrollChangeListener;

    //滑动处理
    private float mFlingVelocityY;
    /**
     * Runs the layout's own flings within 0..mTopViewHeight. mFlingVelocityY holds the last
     * velocity seen by onNestedPreFling and is zeroed on each touch-driven pre-scroll.
     */
    private OverScroller mScroller;
    /**
     * Minimum drag in pixels before a navigator touch is considered for interception.
     */
    private int mTouchSlop;

    public interface OnComplexScrollChangeListener {
        /**
         * scrollOffset is mTopViewScrollOffset plus getScrollY(); navigationShown is true once the
         * layout has scrolled at all.
         */
        void onComplexScrollChange(View v, int scrollOffset, boolean navigationShown);
    }

    public void setOnComplexScrollChangeListener(OnComplexScrollChangeListener l) {
        mScrollChangeListener = l;
    }

    public ComplexScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        // Only vertical nested scrolls are joined.
        return ((axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0);
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        mNestedScrollingParentHelper.onNestedScrollAccepted(child, target, axes, type);
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {

    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed,
                               int dyConsumed, int dxUnconsumed,
                               int dyUnconsumed, int type) {
        // Runs after the child has scrolled; dyUnconsumed is the part it could not use. A negative
        // leftover from an inner RecyclerView starts a fling that uses the pixel count as
        // velocity. So does a zero or positive leftover from the top view. fling keeps the result
        // within the layout's range.
        if (dyUnconsumed < 0) {
            //向下滚动
            if (target instanceof RecyclerView) {
                //子view不滚动，父滚动
                if (target != mTopView) {
                    fling(dyUnconsumed);
                }
            }
        } else {
            //向上滚动
            if (target == mTopView) {
                fling(dyUnconsumed);
            }
        }
    }


    @Override
    public void onNestedPreScroll(@NonNull View target, int dx,
                                  int dy, @NonNull int[] consumed, int type) {
        //子View优先滚动，到了顶部再滑父View
        log("onNestedPreScroll: dy:" + dy);

        // A touch drag clears any recorded fling velocity, so the top list's idle listener does
        // not fling after a plain drag.
        if (type == ViewCompat.TYPE_TOUCH) {
            mFlingVelocityY = 0;
        }

        // The top view scrolls itself first. The layout takes over for positive dy once the top
        // view is at its bottom, and for negative dy while the layout is scrolled. All of dy is
        // reported consumed even if scrollTo clamps part of it.
        if (target == mTopView) {
            //手指向上滚动 dy > 0
            if (dy > 0 && !ViewCompat.canScrollVertically(target, 1)) {
                scrollBy(0, dy);
                consumed[1] = dy;
            }
            //手指向下滚动 dy < 0
            else if (dy < 0 && getScrollY() != 0) {
                scrollBy(0, dy);
                consumed[1] = dy;
            }
        } else {
            // For inner content, positive dy first scrolls the layout until the top is hidden;
            // negative dy moves the layout only once the content is at its own top. consumed holds
            // the actual change: scrollY 100, top height 120 and dy 50 clamp to 120, so 20 is
            // consumed and the child gets 30.
            boolean hiddenTop = dy > 0 && getScrollY() < mTopViewHeight;
            boolean showTop = dy < 0 && getScrollY() >= 0 && !ViewCompat.canScrollVertically(target, -1);
            if (hiddenTop || showTop) {
                int oldScrollY = getScrollY();
                scrollBy(0, dy);
                consumed[1] = getScrollY() - oldScrollY;
            }
        }

        log("onNestedPreScroll: consumed = " + consumed[1]);
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        log("onNestedFling: velocityY:" + velocityY + " consumed:" + consumed);
        // Reports that the layout did not consume the fling.
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        log("onNestedPreFling:" + velocityY);
        // The velocity is recorded even when no fling starts, for the top list's idle check. A
        // true result from fling consumes the fling, so the child does not fling too. Top view:
        // positive velocity collapses the layout once the top view is at its bottom, and negative
        // velocity runs while the layout is scrolled. Inner RecyclerView: only positive velocity
        // at its bottom. Other targets follow the same rules as onNestedPreScroll.
        mFlingVelocityY = velocityY;
        if (target == mTopView) {
            log("onNestedPreFling:  mTopView" + mTopView.getClass().getSimpleName());
            if (velocityY > 0) {
                if (!ViewCompat.canScrollVertically(target, 1)) {
                    return fling(velocityY);
                }
            } else if (velocityY < 0 && getScrollY() != 0) {
                return fling(velocityY);
            }
            log("onNestedPreFling:  mTopView   velocityY = " + velocityY);
        } else if (target instanceof RecyclerView) {
            log("onNestedPreFling:  target" + target.getClass().getSimpleName());
            log("onNestedPreFling:  RecyclerView   canScrollVertically = " + !target.canScrollVertically(1));
            if (velocityY > 0 && !target.canScrollVertically(1)) {
                return fling(velocityY);
            }

        } else {
            log("onNestedPreFling:  RecyclerView   canScrollVertically = " + !target.canScrollVertically(1));
            if (velocityY > 0 && getScrollY() < mTopViewHeight) {
                return fling(velocityY);
            } else if (velocityY < 0 && getScrollY() >= 0 && !ViewCompat.canScrollVertically(target, -1)) {
                return fling(velocityY);
            }
        }
        return false;
    }


    @Override
    public int getNestedScrollAxes() {
        log("getNestedScrollAxes");
        return mNestedScrollingParentHelper.getNestedScrollAxes();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Only an empty layout is rejected here. With fewer than three children, getChildAt(2) is
        // null and fails the ViewPager check below.
        if (getChildCount() == 0) {
            throw new IllegalStateException("ComplexScrollLayout必须包含3个子View");
        }
        mTopView = getChildAt(0);
        mNavigatorView = getChildAt(1);
        // When the top view is a list, its scroll events feed both the fling hand-off and the
        // reported offset.
        if (mTopView instanceof RecyclerView) {
            mTopRecyclerView = (RecyclerView) mTopView;
            mTopRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // If the list stopped after a positive fling and cannot scroll further down,
                    // the layout goes on with a fixed velocity of 3000 to finish hiding the top.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE){
                        if (mFlingVelocityY > 0 && !ViewCompat.canScrollVertically(recyclerView, 1)){
                            fling(3000);
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // The list's deltas are summed to track how far it has scrolled.
                    mTopViewScrollOffset += dy;
                    if (mScrollChangeListener != null) {
                        int scrollY = getScrollY();
                        int scrollOffset = mTopViewScrollOffset + scrollY;
                        mScrollChangeListener.onComplexScrollChange(ComplexScrollLayout.this, scrollOffset, scrollY > 0);
                    }
                }
            });
        }
        View childAt = getChildAt(2);
        if (!(childAt instanceof ViewPager)) {
            throw new IllegalStateException("第3个子View必须是ViewPager");
        }
        mViewPager = (ViewPager) childAt;
    }

    public void setFloatHeaderView(View view) {
        mFloatHeaderView = view;
    }

    //状态栏高度 + 头部工具栏高度
    private int getStatusBarAndHeaderHeight() {
        if (mFloatHeaderView == null) {
            return 0;
        }
        return UIUtils.getStatusBarHeight() + UIUtils.getMeasureHeight(mFloatHeaderView);
    }

    RecyclerView mTopRecyclerView;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures every child first. The pager is then re-measured to exactly the height
        // left below the navigator: a 1000 px layout with a 100 px navigator gives a 900 px pager.
        // So once the top is fully scrolled away, navigator and pager fill the layout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int viewHeight = getMeasuredHeight();
        mTopViewHeight = mTopView.getMeasuredHeight();
        int navigatorViewHeight = mNavigatorView.getMeasuredHeight();
        int viewPagerHeight = viewHeight - navigatorViewHeight;
        mViewPager.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(viewPagerHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        log("=======");
        log("onSizeChanged:h:" + h);
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the scroll limit in step after a size change.
        mTopViewHeight = mTopView.getMeasuredHeight();
    }

    private boolean fling(float velocityY) {
        // Stops a running fling so the new one starts from the current position.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        // The y range matches scrollTo's clamp, and invalidate schedules computeScroll to apply
        // the fling frame by frame. The method always returns true, so callers treat the fling as
        // consumed.
        mScroller.fling(0, getScrollY(), 0, (int) velocityY, 0, 0, 0, mTopViewHeight);
        invalidate();
        return true;
    }

    @Override
    public void scrollTo(int x, int y) {
        // Every move, including scrollBy and flings, is clamped to 0..mTopViewHeight; 150 with a
        // 120 px top becomes 120. Unchanged positions are skipped, so onScrollChanged and the
        // listener fire only on a real move.
        if (y < 0) {
            y = 0;
        }
        if (y > mTopViewHeight) {
            y = mTopViewHeight;
        }
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
    }

    @Override
    public void computeScroll() {
        // Applies the next fling position and keeps invalidating until the scroller finishes.
        if (mScroller.computeScrollOffset()) {
            int currY = mScroller.getCurrY();
            scrollTo(0, currY);
            invalidate();
        }
    }


    private int mLastTouchY;
    private VelocityTracker mVelocityTracker;
    private int mTopViewScrollOffset;
    /**
     * True when the current gesture began inside the navigator's bounds.
     */
    private boolean mTouchDownInNavArea;
    /**
     * True once the layout has taken over the gesture; onTouchEvent then scrolls it.
     */
    private boolean mInterceptNavTouch;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int action = e.getAction();
        int posX = (int) e.getX();
        int posY = (int) e.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                log("feng: down:" + posX + "," + posY);
                //事件在nav上
                int xInParent = posX + getScrollX();//触点相对于父View左上角
                int yInParent = posY + getScrollY();
                Rect navigatorViewHitRect = new Rect();
                mNavigatorView.getHitRect(navigatorViewHitRect);
                mTouchDownInNavArea = navigatorViewHitRect.contains(xInParent, yInParent);

                // Cleared on each new down, so a taken-over gesture does not carry into the next
                // one.
                mInterceptNavTouch = false;
                if (mTouchDownInNavArea) {
                    mLastTouchY = posY;
                    addMotionTracker(e);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                log("feng: move:" + posX + "," + posY);
                int dy = Math.abs(posY - mLastTouchY);
                // The decision waits until the finger is at least the touch slop from the down
                // point; velocity is in pixels per second.
                if (mTouchDownInNavArea && dy >= mTouchSlop) {
                    addMotionTracker(e);
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float mVelocityX = mVelocityTracker.getXVelocity();
                    float mVelocityY = mVelocityTracker.getYVelocity();
                    log("feng: velocity:" + mVelocityX + "," + mVelocityY);
                    // A mostly vertical drag is taken over. A mostly horizontal one clears
                    // mTouchDownInNavArea and is left to the children for the rest of the gesture.
                    if (Math.abs(mVelocityY) > Math.abs(mVelocityX)) {
                        releaseTracker();
                        mInterceptNavTouch = true;
                        log("feng:intercept: true");
                        return true;
                    } else {
                        log("feng:intercept: false");
                        mTouchDownInNavArea = false;
                        releaseTracker();
                    }
                }
                break;
            }
        }
        return super.onInterceptTouchEvent(e);
    }

    private void addMotionTracker(MotionEvent event) {
        // Created lazily and released after each decision, so a tracker exists only between a
        // navigator down and that decision.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    private void releaseTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mInterceptNavTouch) {
            int posY = (int) event.getY();
            // Scrolls by the finger's movement since the previous event. The first step also
            // covers the distance moved before interception, because mLastTouchY still holds the
            // down position. Moving the finger down gives a negative dy and reveals the top.
            int dy = mLastTouchY - posY;
            log("feng: onTouchEvent: scrollBy-dy:" + dy);
            scrollBy(0, dy);
            mLastTouchY = posY;
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Resets the layout, then animates the top list back to its first item; the tracked offset
     * follows the list's scroll deltas back to zero.
     */
    public void scrollToTop() {
        scrollTo(0, 0);
        if (mTopRecyclerView != null) {
            mTopRecyclerView.smoothScrollToPosition(0);
        } else {
            // Without a top list no deltas arrive to bring the offset back, so it is zeroed here.
            mTopViewScrollOffset = 0;
        }
    }

    public void scrollToNavigationTab() {
        // Collapses the top completely, then scrolls the top list toward its last item. A missing
        // adapter or an empty list is left alone.
        scrollTo(0, mTopViewHeight);
        if (mTopRecyclerView != null && mTopRecyclerView.getAdapter() != null) {
            int itemCount = mTopRecyclerView.getAdapter().getItemCount();
            if (itemCount > 0) {
                mTopRecyclerView.smoothScrollToPosition(itemCount - 1);
            }
        }
    }

    public boolean isNavigationTabShown() {
        // True as soon as the layout has scrolled at all, not only when the top is fully hidden.
        return getScrollY() > 0;
    }


    public int getVerticalOffset(){
        // Same combined value the listener receives.
        return mTopViewScrollOffset + getScrollY();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Scrolling up counts as possible while the layout is scrolled or the top view can still
        // scroll up, so an enclosing parent sees the combined state. Downward checks use the
        // default.
        if (direction < 0) {
            return getScrollY() > 0 || mTopView.canScrollVertically(direction);
        } else {
            return super.canScrollVertically(direction);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Reports changes of the layout's own scroll; the top list's onScrolled reports changes
        // inside the list.
        if (mScrollChangeListener != null) {
            int scrollY = getScrollY();
            int scrollOffset = mTopViewScrollOffset + scrollY;
            mScrollChangeListener.onComplexScrollChange(this, scrollOffset, scrollY > 0);
        }
    }

    private static void log(String msg) {
        if (DEBUG) {
            Log.i(ComplexScrollLayout.class.getSimpleName(), msg);
        }
    }
}
