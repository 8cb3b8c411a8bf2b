/*
 * Passes each message it receives to the activity's showView, using the message's what code as the
 * view state to display.
 */
package com.dalvalio.zhun.tong;

import android.os.Handler;
import android.os.Message;

class MySuggestRecordHandler extends Handler {

    final MySuggestRecordActivity activity;

    MySuggestRecordHandler(MySuggestRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.showView(msg.what);
    }
}
