package com.dalvalio.zhun.tong;

import android.os.Handler;
import android.os.Message;

class SuggestMessageHandler extends Handler {

    final SuggestActivity activity;

    SuggestMessageHandler(SuggestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only messages tagged with defaultType in arg1 open the dialog; obj must be a String.
        if (msg != null && msg.arg1 == activity.defaultType) {
            activity.showSubmitSuccessDialog((String) msg.obj, false);
        }
    }
}
