/*
 * Turns raw touches on a RecyclerView into item clicks. Each event the RecyclerView offers is fed
 * to a gesture detector. When the detector recognises a tap or a long press, the child view under
 * the touch point is found and its view holder is passed to onItemClick, which subclasses
 * implement.
 */
package com.lorravex.greencredit.module.exam;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

/***
 * @Description: recyclerview item点击事件
 */
public abstract class OnItemTouchListener implements RecyclerView.OnItemTouchListener {

    /**
     * The list that hit tests run against. It must be the same RecyclerView this listener is added
     * to.
     */
    private RecyclerView recyclerView;
    private GestureDetectorCompat gestureDetectorCompat;

    /***
     *
     * @param recyclerView 要设置OnItemTouchListener的RecyclerView
     */
    public OnItemTouchListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        gestureDetectorCompat = new GestureDetectorCompat(recyclerView.getContext(), new MyGestureListener());
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        gestureDetectorCompat.onTouchEvent(e);
        // Returning false lets scrolling and the item views keep handling each event, so the
        // detector only observes.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        gestureDetectorCompat.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }


    public class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        /***
         * 手指抬起时
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Coordinates are relative to the RecyclerView, so findChildViewUnder returns null for
            // taps on empty space, and then no callback is made.
            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (childView != null) {
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(childView);
                //回调子类要实现的方法，实现其中的实际逻辑，多态吧
                onItemClick(viewHolder);
            }
            Log.e("onSingleTapUp", "点击了 = " + System.currentTimeMillis());
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {//可以用这个方法实现onItemLongClick
            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if(childView != null) {
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(childView);
                // A long press reports through the same onItemClick as a tap, so subclasses cannot
                // tell the two apart.
                onItemClick(viewHolder);
            }
        }
    }

    /**
     * @param viewHolder 被点击的item的ViewHolder
     */
    public abstract void onItemClick(RecyclerView.ViewHolder viewHolder);
}
