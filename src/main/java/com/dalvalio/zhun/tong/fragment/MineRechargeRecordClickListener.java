/*
 * Click listener that starts the recharge record screen with the fragment's current activity;
 * unlike its sibling listeners it sends no click event.
 */
package com.dalvalio.zhun.tong.fragment;

import android.view.View;

import com.dalvalio.zhun.tong.mmy.activity.RechargeRecordActivity;

class MineRechargeRecordClickListener implements View.OnClickListener {

    final MineFragment fragment;

    MineRechargeRecordClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        RechargeRecordActivity.start(fragment.getActivity());
    }
}
