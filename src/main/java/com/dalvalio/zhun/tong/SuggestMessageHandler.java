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
        // Only messages tagged with defaultType in arg1 close the progress dialog and open the
        // result dialog; obj must be a String.
        if (msg != null && msg.arg1 == activity.defaultType) {
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            activity.showSubmitSuccessDialog((String) msg.obj, false);
        }
    }
}
