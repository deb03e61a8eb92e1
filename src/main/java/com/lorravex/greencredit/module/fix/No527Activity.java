/*
 * Shows the bundled 527 asset page in a WebView under a titled header, and configures the WebView
 * before the page is loaded.
 */
package com.lorravex.greencredit.module.fix;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.utils.SystemUtils;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.utils.ChannelUtil;
import com.lorravex.greencredit.view.CommonHeaderView;

public class No527Activity extends BaseActivity {
    private CommonHeaderView commonHeader;

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        commonHeader = findViewById(R.id.common_header);
        mWebView = findViewById(R.id.web_view);

        initWebView();
        // Settings are applied first, so this load already uses them.
        mWebView.loadUrl("file:///android_asset/527.html");

        initHeader();
    }

    private void initHeader() {
        commonHeader.setTitle("527号文");
    }

    private void initWebView() {
        String userAgent = mWebView.getSettings().getUserAgentString();
        // Appends an app tag, the app version name and the channel to the default user agent
        // string, so page requests identify this app build.
        mWebView.getSettings().setUserAgentString(userAgent + "/xy_android " + SystemUtils.getAppVersionName() + " " + ChannelUtil.getChannel());
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setJavaScriptEnabled(true);
    }
}
