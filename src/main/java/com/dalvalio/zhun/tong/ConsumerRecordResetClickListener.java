/*
 * Reloads the records from page 1 on click, queuing message 1 so the loading status is shown,
 * before starting the request.
 */
package com.dalvalio.zhun.tong;

import android.view.View;

class ConsumerRecordResetClickListener implements View.OnClickListener {
    final ConsumerRecordActivity activity;

    ConsumerRecordResetClickListener(ConsumerRecordActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pageIndex = 1;
        // With loading true, message 1 shows the loading status.
        activity.loading = true;
        activity.handler.sendEmptyMessage(1);
        activity.loadConsumeRecords();
    }
}
