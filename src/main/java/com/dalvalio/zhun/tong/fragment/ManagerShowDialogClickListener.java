/*
 * Click listener that opens the manager fragment's filter dialog, doing nothing if the dialog is
 * null or already showing.
 */
package com.dalvalio.zhun.tong.fragment;

import android.view.View;

class ManagerShowDialogClickListener implements View.OnClickListener {

    final ManagerFragment fragment;

    ManagerShowDialogClickListener(ManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.filterDialog != null && !fragment.filterDialog.isShowing()) {
            fragment.filterDialog.show();
        }
    }
}
