/*
 * Cancel button of a mine-page dialog: a click dismisses the dialog it was built with, and the
 * stored fragment is not read.
 */
package com.dalvalio.zhun.tong.fragment;

import android.app.Dialog;
import android.view.View;

class MineCancelClickListener implements View.OnClickListener {

    final MineFragment fragment;
    final Dialog dialog;

    MineCancelClickListener(MineFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
