/*
 * Opens the feedback record screen and passes along the activity's submitted flag, which is set
 * when new responses were found.
 */
package com.dalvalio.zhun.tong;

import android.view.View;

class SuggestRecordOpenClickListener implements View.OnClickListener {

    final SuggestActivity activity;

    SuggestRecordOpenClickListener(SuggestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MySuggestRecordActivity.start(activity, activity.submitted);
    }
}
