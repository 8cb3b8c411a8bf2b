/*
 * Dismisses filterDialog on click; the null and isShowing checks make a click do nothing when no
 * dialog is showing.
 */
package com.dalvalio.zhun.tong;

import android.view.View;

class ConsumerRecordDialogDismissListener implements View.OnClickListener {
    final ConsumerRecordActivity activity;

    ConsumerRecordDialogDismissListener(ConsumerRecordActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.filterDialog != null && activity.filterDialog.isShowing()) {
            activity.filterDialog.dismiss();
        }
    }
}
