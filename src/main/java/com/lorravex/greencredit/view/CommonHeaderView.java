/*
 * Applies the app's header style to a CommonHeader as soon as it is built: white 18 sp title and
 * right-button text on the app color, a white back arrow, and no bottom line. The other methods
 * change the background, back button or title text afterwards.
 */
package com.lorravex.greencredit.view;

import android.content.Context;
import android.util.AttributeSet;

import com.melmemex.common.utils.TextUtil;
import com.melmemex.common.widget.header.CommonHeader;
import com.lorravex.greencredit.R;

public class CommonHeaderView extends CommonHeader {
    public CommonHeaderView(Context context) {
        super(context);
        initView();
    }

    public CommonHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Both constructors run this, so every instance starts with this style; setHeaderBg and
        // hiddenBack can change it later.
        getTitleTextView().setTextColor(getResources().getColor(R.color.white));
        getContent().setBackgroundResource(R.color.app_color);
        getTitleTextView().setTextSize(18);
        getRightButton().setTextColor(getResources().getColor(R.color.white));
        setWhiteBack();
        setBottomLineVisible(false);
    }

    public void setHeaderBg(int id) {
        getContent().setBackgroundResource(id);
    }

    public void setWhiteBack() {
        getLeftButton().setBackgroundResource(R.drawable.commons_header_back_white);
    }

    public void hiddenBack() {
        getLeftButton().setVisibility(GONE);
    }

    public void setTitle(String title) {
        getTitleTextView().setText(title);
    }

    public void setTitle(int resId) {
        // Resolves the string resource id through TextUtil before setting the text.
        getTitleTextView().setText(TextUtil.getString(resId));
    }
}
