/*
 * Click listener that closes the manager fragment's filter dialog; it does nothing when the dialog
 * is null or already hidden.
 */
package com.dalvalio.zhun.tong.fragment;

import android.view.View;

class ManagerDismissDialogClickListener implements View.OnClickListener {

    final ManagerFragment fragment;

    ManagerDismissDialogClickListener(ManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.filterDialog != null && fragment.filterDialog.isShowing()) {
            fragment.filterDialog.dismiss();
        }
    }
}
