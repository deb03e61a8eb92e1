/*
 * onCreate reads the intent extras, sets up the header, configures the WebView and
 * pull-to-refresh, and only then loads the url. Events flow back from the WebView: the page title
 * goes into the header when no title extra was given, a finished load ends a pull-to-refresh, and
 * the back key walks the WebView's history.
 */
package com.lorravex.greencredit.view.webview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.utils.SystemUtils;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.utils.ChannelUtil;
import com.lorravex.greencredit.utils.NavigationUtils;
import com.lorravex.greencredit.view.CommonHeaderView;
import com.lorravex.greencredit.view.RefreshHeader;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * In-app web page for the extras NavigationUtils.startWebViewActivity puts: "url"; "title" (when
 * empty the page's own title is shown); "isBackKeyCodeEnable" (default true: the back key first
 * steps back through the visited pages); "isPtrEnabled" (default false: pulling down reloads);
 * "isHideHeader" (default false).
 */
public class WebViewActivity extends BaseActivity {

    private CommonHeaderView commonHeader;
    private PtrFrameLayout ptrFrame;
    private WebView webView;
    private boolean isBackKeyCodeEnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        commonHeader = findViewById(R.id.common_header);
        ptrFrame = findViewById(R.id.ptr_frame);
        webView = findViewById(R.id.web_view);

        String title = getIntent().getStringExtra("title");
        isBackKeyCodeEnable = getIntent().getBooleanExtra("isBackKeyCodeEnable", true);
        if (getIntent().getBooleanExtra("isHideHeader", false)) {
            commonHeader.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(title)) {
            commonHeader.setTitle(title);
        }
        // Passes true when no title extra was given, and then page titles fill the header, even
        // when the header is hidden.
        initWebView(TextUtils.isEmpty(title));
        initPtr(getIntent().getBooleanExtra("isPtrEnabled", false));
        // Loading comes after both clients are set, so the first page's title and its finish event
        // are caught.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    private void initWebView(final boolean isPageTitle) {
        WebSettings settings = webView.getSettings();
        // The user agent becomes the system default followed by "/xy_android", a space, the app's
        // version name, a space and the channel.
        settings.setUserAgentString(settings.getUserAgentString() + "/xy_android " + SystemUtils.getAppVersionName() + " " + ChannelUtil.getChannel());
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web and file links stay in this page; others (app scheme links) open their screen.
                if (url.startsWith("http") || url.startsWith("file")) {
                    // startsWith("http") also matches https. Returning false lets the WebView load
                    // the link itself.
                    return false;
                }
                NavigationUtils.startActivityWithUri(WebViewActivity.this, url);
                // Returning true tells the WebView the link is handled, so it doesn't try to load
                // the custom scheme.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Only a load started by a pull is refreshing, so ordinary navigation leaves the
                // header alone.
                if (ptrFrame.isRefreshing()) {
                    ptrFrame.refreshComplete();
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // isPageTitle is fixed at set-up, so when a title extra was given, page titles are
                // ignored.
                if (isPageTitle) {
                    commonHeader.setTitle(title);
                }
            }
        });
    }

    private void initPtr(boolean isPtrEnabled) {
        // Disabling the frame keeps a pull gesture from starting a refresh.
        ptrFrame.setEnabled(isPtrEnabled);
        if (!isPtrEnabled) {
            return;
        }
        RefreshHeader header = new RefreshHeader(this);
        ptrFrame.setHeaderView(header);
        // The header is added as the header view and also as a UI handler, so it follows the
        // pull's progress and state.
        ptrFrame.addPtrUIHandler(header);
        ptrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The refresh ends in onPageFinished once the reloaded page finishes.
                webView.reload();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // All three must hold. Otherwise the default handling runs, and back closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && isBackKeyCodeEnable && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the activity is torn down, and the view must not be used
        // after this.
        webView.destroy();
        super.onDestroy();
    }
}
