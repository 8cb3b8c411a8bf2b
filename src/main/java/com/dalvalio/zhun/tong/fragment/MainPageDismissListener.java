/*
 * Click listener that closes the dialog it was built with; the stored fragment reference is not
 * read by the click.
 */
package com.dalvalio.zhun.tong.fragment;

import android.app.Dialog;
import android.view.View;

class MainPageDismissListener implements View.OnClickListener {

    final MainPageFragment fragment;
    final Dialog dialog;

    MainPageDismissListener(MainPageFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
