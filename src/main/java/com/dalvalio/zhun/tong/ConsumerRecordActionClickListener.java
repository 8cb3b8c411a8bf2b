package com.dalvalio.zhun.tong;

import android.view.View;

/**
 * Opens the filter dialog.
 */
class ConsumerRecordActionClickListener implements  View.OnClickListener {
    final ConsumerRecordActivity activity;

    ConsumerRecordActionClickListener(ConsumerRecordActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showFilterDialog();
    }
}
