/*
 * Opens the consumer record filter dialog by calling the activity's showFilterDialog on each
 * click.
 */
package com.dalvalio.zhun.tong;

import android.view.View;

/**
 * Opens the filter dialog.
 */
class ConsumerRecordShowFilterClickListener implements  View.OnClickListener {
    final ConsumerRecordActivity activity;

    ConsumerRecordShowFilterClickListener(ConsumerRecordActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showFilterDialog();
    }
}
