package com.melmemex.common.widget;

import android.view.MotionEvent;

import androidx.fragment.app.FragmentActivity;

import com.melmemex.common.utils.UIUtils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Activity that closes when a finger starts at the left edge and drags right over a third of the
 * window. A screen marked with {@link DisableSwipeBack} does not close this way.
 */
public class SwipeBackActivity extends FragmentActivity {

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface DisableSwipeBack {
    }

    private static final int EDGE_DP = 16;

    private float swipeStartX = -1;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!getClass().isAnnotationPresent(DisableSwipeBack.class)) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    swipeStartX = ev.getX() <= UIUtils.dp2px(EDGE_DP) ? ev.getX() : -1;
                    break;
                case MotionEvent.ACTION_UP:
                    if (swipeStartX >= 0 && ev.getX() - swipeStartX > getWindow().getDecorView().getWidth() / 3f) {
                        finish();
                    }
                    swipeStartX = -1;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    swipeStartX = -1;
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
