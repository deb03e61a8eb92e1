/*
 * Shows the credit repair help page as a full activity. It has a header with a shortcut to the
 * dishonest-information search, a tip line, a help image sized to the screen, and a link to the
 * bundled 527 page. initView is static and package-private so CreditFixFragment can lay out the
 * same tip and image.
 */
package com.lorravex.greencredit.module.fix;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.image.ImageLoader;
import com.melmemex.common.utils.UIUtils;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.module.home.view.cityselector.model.CityModel;
import com.lorravex.greencredit.sp.LocationPref;
import com.lorravex.greencredit.utils.NavigationUtils;
import com.lorravex.greencredit.view.CommonHeaderView;

public class FixHelpActivity extends BaseActivity implements View.OnClickListener {

    private CommonHeaderView commonHeader;
    private SimpleDraweeView fixCreateHelp;
    private TextView tip;
    private ImageView look527;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fix_help);
        commonHeader = findViewById(R.id.common_header);
        fixCreateHelp = findViewById(R.id.fix_create_help);
        tip = findViewById(R.id.tip);
        look527 = findViewById(R.id.look_527);

        initHeader();
        initListener();
        initView(tip, fixCreateHelp);
    }

    @Override
    public boolean translucentStatusBar() {
        return true;
    }

    private void initHeader() {
        commonHeader.setBackgroundColor(getResources().getColor(R.color.transparent));
        commonHeader.setHeaderBg(getResources().getColor(R.color.transparent));
        commonHeader.setTitle("信用修复帮助手册");
        commonHeader.getRightButton2().setImageDrawable(getResources().getDrawable(R.mipmap.fix_fragment_to_fix));

        // Read once when the header is set up, and the click uses this snapshot. A null city is
        // replaced with an empty CityModel, so the search screen always gets a non-null model.
        CityModel cityModel = LocationPref.getHomeSelectLocationCity();
        commonHeader.getRightButton2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtils.startSearchDishonestInformationActivity(FixHelpActivity.this, cityModel != null ? cityModel : new CityModel());
            }
        });
    }

    private void initListener() {
        look527.setOnClickListener(this);
    }

    static void initView(TextView tip, SimpleDraweeView fixCreateHelp) {
        // Sets the tip's selected state, which a TextView needs for marquee scrolling if its
        // layout uses marquee ellipsis.
        tip.setSelected(true);
        // Image width is the screen width less 11dp and 29dp, and height is 1.66 times that,
        // truncated. For example, 1080px at density 3 gives 1080 - 33 - 87 = 960, and 960 * 1.66 =
        // 1593.6, so the height is 1593.
        int screenWidth = UIUtils.getScreenWidth() - UIUtils.dp2px(11) - UIUtils.dp2px(29);
        int targetHeight = (int) (screenWidth * 1.66f);
        // The cast requires fix_create_help's parent to be a LinearLayout; otherwise it throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fixCreateHelp.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = targetHeight;

        // The drawable is addressed as a res: URI built from its resource id and decoded at the
        // computed size.
        ImageLoader.displayImageWithSmall(new Uri.Builder().scheme("res")
                .path(String.valueOf(R.mipmap.fix_create_help)).build().toString(), fixCreateHelp, screenWidth, targetHeight);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.look_527) {
            NavigationUtils.startActivityWithUri(this, "file:///android_asset/527.html");
        }
    }
}
