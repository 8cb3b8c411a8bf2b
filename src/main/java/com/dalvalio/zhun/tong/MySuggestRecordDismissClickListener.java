/*
 * Dismisses the dialog supplied at construction when clicked, and leaves the feedback record
 * activity itself open.
 */
package com.dalvalio.zhun.tong;

import android.app.Dialog;
import android.view.View;

class MySuggestRecordDismissClickListener implements View.OnClickListener {

    final MySuggestRecordActivity activity;
    final Dialog dialog;

    MySuggestRecordDismissClickListener(MySuggestRecordActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
