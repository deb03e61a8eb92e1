/*
 * Shows the credit repair help page inside a tab. setListeners and process both use views that
 * findViews must bind first. The only interaction is the 527 link, which opens the bundled page.
 */
package com.lorravex.greencredit.module.fix;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melmemex.common.base.BaseFragment;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.utils.NavigationUtils;
import com.lorravex.greencredit.view.CommonHeaderView;

/**
 * Help tab built from fragment_credit_fix; findViews binds the header, tip, help image and 527
 * link views, joined as on FixHelpActivity: the header's title, the sized help image and the 527 page.
 */
public class CreditFixFragment extends BaseFragment implements View.OnClickListener {

    private CommonHeaderView commonHeader;

    private TextView tip;

    private SimpleDraweeView fixCreateHelp;

    private ImageView look527;

    @Override
    public int getContentLayout() {
        return R.layout.fragment_credit_fix;
    }

    @Override
    public void findViews(View view) {
        commonHeader = view.findViewById(R.id.common_header);
        tip = view.findViewById(R.id.tip);
        fixCreateHelp = view.findViewById(R.id.fix_create_help);
        look527 = view.findViewById(R.id.look_527);
    }

    @Override
    public void setListeners() {
        look527.setOnClickListener(this);
    }

    @Override
    public void process() {
        commonHeader.setTitle("信用修复帮助手册");
        // This package-private helper is shared with FixHelpActivity; it casts fix_create_help's
        // layout params, so that view must sit inside a LinearLayout.
        FixHelpActivity.initView(tip, fixCreateHelp);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.look_527) {
            // getContext() is the launch context, and it is null while the fragment is detached.
            NavigationUtils.startActivityWithUri(getContext(), "file:///android_asset/527.html");
        }
    }

}
