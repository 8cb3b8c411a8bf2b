/*
 * Click handler for MineFragment's update entry: it asks the fragment to check the app version,
 * then reports the click through the fragment's helper.
 */
package com.dalvalio.zhun.tong.fragment;

import android.view.View;

class MineCheckUpdateClickListener implements View.OnClickListener {

    final MineFragment fragment;

    MineCheckUpdateClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Runs the version check; the click is reported afterwards.
        fragment.checkAppVersion();
        fragment.helper.sendClickEvent("MineFragment", "JZTAPP_2017070613|66", null, "MineFragment");
    }
}
