package com.dalvalio.zhun.tong.expandable;

import android.view.View;

/**
 * Told when a pull past the threshold starts a refresh, from the top (down) or from the bottom (up).
 */
public interface OnPullRefreshListener<V extends View> {

    void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

    void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
}
