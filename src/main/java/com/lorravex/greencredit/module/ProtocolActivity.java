/*
 * Shows the user agreement from the bundled asset protocol.html in a WebView under a header titled
 * 用户协议. The WebView is set up before loadUrl, so the custom user agent, no-cache mode and
 * JavaScript all apply to this first load.
 */
package com.lorravex.greencredit.module;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.utils.SystemUtils;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.utils.ChannelUtil;
import com.lorravex.greencredit.view.CommonHeaderView;

/**
 * 用户协议
 */
public class ProtocolActivity extends BaseActivity{

    private CommonHeaderView commonHeader;
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        commonHeader = findViewById(R.id.common_header);
        mWebView = findViewById(R.id.web_view);
        initWebView();
        mWebView.loadUrl("file:///android_asset/protocol.html");
        initHeader();
    }

    private void initHeader() {
        commonHeader.setTitle("用户协议");
    }


    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        String userAgent = settings.getUserAgentString();
        // Keeps the default user agent and appends "/xy_android", the app version name and the
        // channel, separated by spaces.
        settings.setUserAgentString(userAgent + "/xy_android " + SystemUtils.getAppVersionName() + " " + ChannelUtil.getChannel());
        // LOAD_NO_CACHE makes the WebView load the page fresh instead of from its cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
    }
}
