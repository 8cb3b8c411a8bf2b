/*
 * Closes the feedback record screen when its back control is clicked, by finishing the activity
 * the listener was constructed with.
 */
package com.dalvalio.zhun.tong;

import android.view.View;

class MySuggestRecordBackClickListener implements View.OnClickListener {

    final MySuggestRecordActivity activity;

    MySuggestRecordBackClickListener(MySuggestRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
