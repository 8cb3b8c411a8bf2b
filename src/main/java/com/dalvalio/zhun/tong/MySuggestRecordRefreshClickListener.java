/*
 * Reloads the feedback records by calling the activity's loadRecords when the refresh control is
 * clicked.
 */
package com.dalvalio.zhun.tong;

import android.view.View;

class MySuggestRecordRefreshClickListener implements View.OnClickListener {

    final MySuggestRecordActivity activity;

    MySuggestRecordRefreshClickListener(MySuggestRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadRecords();
    }
}
