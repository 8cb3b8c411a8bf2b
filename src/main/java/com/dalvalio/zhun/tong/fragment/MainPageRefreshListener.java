/*
 * Pull-to-refresh listener for the main page's scroll view: pulling down reloads the page data and
 * starts an app version check, while pulling up only logs.
 */
package com.dalvalio.zhun.tong.fragment;

import android.widget.ScrollView;

import com.dalvalio.zhun.tong.expandable.OnPullRefreshListener;
import com.dalvalio.zhun.tong.expandable.PullToRefreshBase;

class MainPageRefreshListener implements OnPullRefreshListener<ScrollView> {

    final MainPageFragment fragment;

    MainPageRefreshListener(MainPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        fragment.logger.debug("onPullDownToRefresh");
        fragment.loadData();  // 下拉刷新
        fragment.checkAppVersion();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // A pull-up starts no request, so no handler message is posted to end this refresh.
        fragment.logger.debug("onPullUpToRefresh");
    }
}
