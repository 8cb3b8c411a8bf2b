/*
 * Dismisses the given dialog on click and, when finishOnDismiss is true, also finishes the
 * feedback activity, so one listener serves both cases.
 */
package com.dalvalio.zhun.tong;

import android.app.Dialog;
import android.view.View;

class SuggestDismissDialogClickListener implements View.OnClickListener {

    final SuggestActivity activity;
    final Dialog dialog;
    final boolean finishOnDismiss;

    SuggestDismissDialogClickListener(SuggestActivity activity, Dialog dialog, boolean finishOnDismiss) {
        this.activity = activity;
        this.dialog = dialog;
        this.finishOnDismiss = finishOnDismiss;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (finishOnDismiss) {
            activity.finish();
        }
    }
}
