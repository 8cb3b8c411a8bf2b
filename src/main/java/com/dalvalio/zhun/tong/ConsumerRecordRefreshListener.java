/*
 * Drives paging from pull gestures on the record list. Pulling down restarts at page 1 so the
 * callback replaces the records. Pulling up reloads with the current pageIndex, which
 * ConsumerRecordHandler has already moved past the last loaded page.
 */
package com.dalvalio.zhun.tong;

import android.widget.ExpandableListView;

import com.dalvalio.zhun.tong.expandable.OnPullRefreshListener;
import com.dalvalio.zhun.tong.expandable.PullToRefreshBase;

class ConsumerRecordRefreshListener implements OnPullRefreshListener<ExpandableListView>{
    final ConsumerRecordActivity activity;

    ConsumerRecordRefreshListener(ConsumerRecordActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        activity.pageIndex = 1;
        activity.loadConsumeRecords();
        ConsumerRecordActivity.log.debug("onPullDownToRefresh");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        activity.loadConsumeRecords();
        ConsumerRecordActivity.log.debug("onPullUpToRefresh");
    }
}
