/*
 * Refresh callback that only writes a debug log line when the fragment's WebView exists; it loads
 * nothing.
 */
package com.dalvalio.zhun.tong.fragment;

import com.dalvalio.zhun.tong.listener.FreshPageListener;

class WebViewPageListener implements FreshPageListener {

  final ManagerFragment fragment;

  WebViewPageListener(ManagerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onFreshPage() {
    if (fragment.webView != null) {
      fragment.logger.debug(" freshPageListener webview.loadUrl");
    }
  }
}
