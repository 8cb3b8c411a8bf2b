/*
 * Opens the filter dialog if it exists and is not already showing, so a repeated click does not
 * call show again and a null dialog is ignored.
 */
package com.dalvalio.zhun.tong;

import android.view.View;

class ManagerUpdateShowDialogClickListener implements View.OnClickListener {

    final ManagerUpdateActivity activity;

    ManagerUpdateShowDialogClickListener(ManagerUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.filterDialog != null && !activity.filterDialog.isShowing()) {
            activity.filterDialog.show();
        }
    }
}
