/*
 * Click handler for the result dialog: it always dismisses the dialog, and when built with
 * dismissActivity true it also closes TransferResultActivity through finishWithResult.
 */
package com.dalvalio.zhun.tong;

import android.app.Dialog;
import android.view.View;

class ResultDialogDismissClickListener implements View.OnClickListener {
    final TransferResultActivity activity;
    final Dialog dialog;
    final boolean dismissActivity;

    ResultDialogDismissClickListener(TransferResultActivity activity,Dialog dialog,boolean dismissActivity){
        this.activity = activity;
        this.dialog = dialog;
        this.dismissActivity = dismissActivity;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dismissActivity) {
            activity.finishWithResult();
        }
    }
}
