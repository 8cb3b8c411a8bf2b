/*
 * Shows a failure dialog for messages whose what equals the activity's defaultMode, after closing
 * any progress dialog; other codes are ignored. obj must be non-null, otherwise toString throws
 * and the exception is only printed.
 */
package com.dalvalio.zhun.tong;

import android.os.Handler;
import android.os.Message;

class TransferResultHandler extends Handler {
    final TransferResultActivity activity;

    TransferResultHandler(TransferResultActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            if (msg.what == activity.defaultMode) {
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                activity.showResultDialog(msg.obj.toString(), false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
