/*
 * Gates ViewPager's touch handling on one flag. While canNotScroll is true, both touch methods
 * return false without passing the event on, so drags never change the page.
 */
package com.lorravex.greencredit.module.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swipe can be switched off; setCurrentItem still changes the page.
 */
public class MiYaViewPager extends ViewPager {

    private boolean canNotScroll;

    public MiYaViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanNotScroll(boolean canNotScroll) {
        this.canNotScroll = canNotScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting leaves touches to the child pages, so their own taps still work while
        // swiping is off.
        return !canNotScroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While swiping is off, events that reach the pager itself are reported as unhandled.
        return !canNotScroll && super.onTouchEvent(ev);
    }
}
