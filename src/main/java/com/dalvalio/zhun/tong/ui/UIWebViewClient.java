package com.dalvalio.zhun.tong.ui;

import android.webkit.WebViewClient;

/**
 * Client of a UIWebView. Having a client set keeps links opened inside the view instead of handing
 * them to a browser.
 */
class UIWebViewClient extends WebViewClient {

    UIWebViewClient(UIWebView webView) {
    }
}
