/*
 * Builds a title bar by inflating a fixed layout into itself and keeping six of its child views,
 * five of which callers reach through getters to set texts, icons and click actions. Only the back
 * button gets a behaviour here; the other children are left for the caller to set up.
 */
package com.melmemex.common.widget.header;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmemex.common.R;

/**
 * Title bar: a back button (closes the activity), a centred title, a text button and an image
 * button on the right, and a bottom line.
 */
public class CommonHeader extends FrameLayout {

    private View content;
    private TextView leftButton;
    private TextView titleTextView;
    private TextView rightButton;
    private ImageView rightButton2;
    private View bottomLine;

    public CommonHeader(Context context) {
        super(context);
        init();
    }

    public CommonHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflating with this as the root attaches the layout's views as children, so the
        // findViewById calls below find them. Each id must exist in the layout, or its field stays
        // null and later calls on it throw.
        inflate(getContext(), R.layout.commons_header, this);
        content = findViewById(R.id.commons_header_content);
        leftButton = findViewById(R.id.commons_header_left);
        titleTextView = findViewById(R.id.commons_header_title);
        rightButton = findViewById(R.id.commons_header_right);
        rightButton2 = findViewById(R.id.commons_header_right2);
        bottomLine = findViewById(R.id.commons_header_bottom_line);
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes only when the view was inflated with an Activity as its context; with
                // any other context, such as the application, the click does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    public View getContent() {
        return content;
    }

    public TextView getLeftButton() {
        return leftButton;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public TextView getRightButton() {
        return rightButton;
    }

    public ImageView getRightButton2() {
        return rightButton2;
    }

    /**
     * GONE rather than INVISIBLE, so a hidden line also gives up its height in the layout.
     */
    public void setBottomLineVisible(boolean visible) {
        bottomLine.setVisibility(visible ? VISIBLE : GONE);
    }
}
