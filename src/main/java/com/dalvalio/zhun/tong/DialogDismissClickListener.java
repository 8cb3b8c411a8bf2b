/*
 * Click handler that dismisses the dialog it was given; the LoginActivity reference is stored but
 * not used in onClick.
 */
package com.dalvalio.zhun.tong;

import android.app.Dialog;
import android.view.View;

/**
 * 点击关闭弹窗
 */
class DialogDismissClickListener implements View.OnClickListener {

    final LoginActivity activity;
    final Dialog dialog;

    DialogDismissClickListener(LoginActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
