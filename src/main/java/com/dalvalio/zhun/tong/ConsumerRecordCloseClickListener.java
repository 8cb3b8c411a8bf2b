/*
 * Closes ConsumerRecordActivity through finish when clicked, with no result set.
 */
package com.dalvalio.zhun.tong;

import android.view.View;

class ConsumerRecordCloseClickListener implements View.OnClickListener {
    final ConsumerRecordActivity activity;

    ConsumerRecordCloseClickListener(ConsumerRecordActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
