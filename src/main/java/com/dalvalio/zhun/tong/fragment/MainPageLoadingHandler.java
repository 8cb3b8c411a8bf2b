/*
 * Handler that ends the main page's pull-to-refresh spinner once a request settles; codes 2 and 3
 * are posted by the RTB callback after a response and after a failure.
 */
package com.dalvalio.zhun.tong.fragment;

import android.os.Handler;
import android.os.Message;

class MainPageLoadingHandler extends Handler {

    final MainPageFragment fragment;

    MainPageLoadingHandler(MainPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Both codes take the same action and other codes are ignored; the isRefreshing check
        // skips onRefreshComplete when no refresh is active.
        switch (msg.what) {
            case 2:
                if (fragment.scrollView.isRefreshing()) {
                    fragment.scrollView.onRefreshComplete();
                }
                break;
            case 3:
                if (fragment.scrollView.isRefreshing()) {
                    fragment.scrollView.onRefreshComplete();
                }
                break;
        }
    }
}
