/*
 * Click handler that opens MineFragment's logout dialog, using only the fragment bound at
 * construction and ignoring the clicked view.
 */
package com.dalvalio.zhun.tong.fragment;

import android.view.View;

class MineShowLogoutDialogClickListener implements View.OnClickListener {

    final MineFragment fragment;

    MineShowLogoutDialogClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Shows the logout dialog.
        fragment.showLogoutDialog();
    }
}
