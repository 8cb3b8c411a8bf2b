/*
 * Switches TransferActivity to the state carried in a message's arg1; what is ignored, and an arg1
 * of 0 or less changes nothing.
 */
package com.dalvalio.zhun.tong;

import android.os.Handler;
import android.os.Message;

class TransferHandler extends Handler {
    final TransferActivity activity;

    TransferHandler(TransferActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg != null && msg.arg1 > 0) {
            activity.switchState(msg.arg1);
        }
    }
}
