/*
 * Closes the activity's filter dialog if it exists and is showing; otherwise the click does
 * nothing, so a null dialog is tolerated.
 */
package com.dalvalio.zhun.tong;

import android.view.View;

class ManagerUpdateDismissDialogClickListener implements View.OnClickListener {

    final ManagerUpdateActivity activity;

    ManagerUpdateDismissDialogClickListener(ManagerUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.filterDialog != null && activity.filterDialog.isShowing()) {
            activity.filterDialog.dismiss();
        }
    }
}
