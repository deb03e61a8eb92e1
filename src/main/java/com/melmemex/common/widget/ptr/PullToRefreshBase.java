/*
 * Builds a PtrFrameLayout that owns one content view, which the subclass makes through
 * createRefreshableView during construction and which is added at full size. Its PtrHandler allows
 * a pull only while ptrEnabled is true and the content is scrolled to its top, and then hands the
 * refresh to the OnRefreshListener. A refresh stays open until refreshComplete is called.
 */
package com.melmemex.common.widget.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * PtrFrameLayout around a view it creates itself (getRefreshableView()), with ultra-ptr's classic
 * header. Pulling is off until setPtrEnabled(true); a pull calls the OnRefreshListener, and
 * refreshComplete() or onRefreshComplete() ends it.
 */
public abstract class PullToRefreshBase<T extends View> extends PtrFrameLayout {

    private final T refreshableView;
    private boolean ptrEnabled;
    private OnRefreshListener onRefreshListener;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The header is both set as the view shown above the content and registered as a UI
        // handler, so it receives the pull and refresh state changes that drive its display.
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(context);
        setHeaderView(header);
        addPtrUIHandler(header);
        // Called from this constructor, so it runs before the subclass's constructor body and
        // field initializers. An override can't rely on subclass fields having their initial
        // values yet.
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Horizontal drags are not taken as pulls, which leaves horizontally scrolling children
        // usable.
        disableWhenHorizontalMove(true);
        setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // ptrEnabled is read on every pull attempt, so setPtrEnabled takes effect at once.
                return ptrEnabled && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh(PullToRefreshBase.this);
                } else {
                    // Without a listener the refresh ends at once, so the header does not stay in
                    // its refreshing state.
                    refreshComplete();
                }
            }
        });
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setPtrEnabled(boolean ptrEnabled) {
        this.ptrEnabled = ptrEnabled;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * Same as refreshComplete. Callers must call one of them when their refresh work ends, on
     * success or on failure.
     */
    public void onRefreshComplete() {
        refreshComplete();
    }

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshBase refreshView);
    }
}
