/*
 * WebView that configures itself when constructed. It turns JavaScript on, fits pages to the
 * viewport, disables zoom and cross access from file URLs, and exposes a JZTJSInterface object to
 * page scripts under the name jingzhuntong. It also installs a UIWebViewClient.
 */
package com.dalvalio.zhun.tong.ui;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalvalio.zhun.tong.util.JZTJSInterface;

public class UIWebView extends WebView {
    private JZTJSInterface jsInterface;
    private Context context;

    public UIWebView(Context context) {
        this(context, null);
    }

    public UIWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        configureSettings();
        // The webViewClient field initializer has already run by this point, because Java runs
        // field initializers right after the super constructor returns, so the client passed here
        // is not null.
        setWebViewClient(this.webViewClient);
    }

    private void configureSettings() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setBuiltInZoomControls(false);
        getSettings().setSupportZoom(false);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // setMixedContentMode exists only from API 21 onward, hence the version check.
        if (Build.VERSION.SDK_INT >= 21)
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        this.jsInterface = new JZTJSInterface(context);
        getSettings().setAllowFileAccessFromFileURLs(false);
        getSettings().setAllowUniversalAccessFromFileURLs(false);
        addJavascriptInterface(this.jsInterface, "jingzhuntong");
    }

    public JZTJSInterface getJsInterface() {
        return jsInterface;
    }

    WebViewClient webViewClient = new UIWebViewClient(this);
}
