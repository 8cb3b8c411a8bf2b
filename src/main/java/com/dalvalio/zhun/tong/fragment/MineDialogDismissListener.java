/*
 * Click listener that dismisses its bound dialog on the mine page; the fragment passed in is
 * stored but not read by the click.
 */
package com.dalvalio.zhun.tong.fragment;

import android.app.Dialog;
import android.view.View;

class MineDialogDismissListener implements View.OnClickListener {

    final MineFragment fragment;
    final Dialog dialog;

    MineDialogDismissListener(MineFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
