/*
 * Starts TransferActivity from the mine fragment's context and then reports the click through the
 * fragment's helper, tagged with the fragment's name.
 */
package com.dalvalio.zhun.tong.fragment;

import android.view.View;

import com.dalvalio.zhun.tong.TransferActivity;

class MineTransferClickListener implements View.OnClickListener {

    final MineFragment fragment;

    MineTransferClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        TransferActivity.start(fragment.context);
        fragment.helper.sendClickEvent("MineFragment", "JZTAPP_2017070613|60", null, "MineFragment");
    }
}
