package com.dalvalio.zhun.tong.fragment;

import android.view.View;

class MineRefreshClickListener implements View.OnClickListener {

    final MineFragment fragment;

    MineRefreshClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Refresh here means re-registering the location listener; the click is reported
        // afterwards.
        fragment.registerLocationListener();
        fragment.helper.sendClickEvent("MineFragment", "JZTAPP_2017070613|66", null, "MineFragment");
    }
}
