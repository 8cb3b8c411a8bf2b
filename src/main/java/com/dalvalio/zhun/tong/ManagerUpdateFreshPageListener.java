/*
 * On the page-refresh event, writes a log line and sets activity.pendingRefresh to true; this
 * method makes no web view call itself.
 */
package com.dalvalio.zhun.tong;

import com.dalvalio.zhun.tong.listener.FreshPageListener;

class ManagerUpdateFreshPageListener implements FreshPageListener{
    final ManagerUpdateActivity activity;
    ManagerUpdateFreshPageListener(ManagerUpdateActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFreshPage() {
        activity.logger.debug("webview.reload()");
        activity.pendingRefresh = true;
    }
}
