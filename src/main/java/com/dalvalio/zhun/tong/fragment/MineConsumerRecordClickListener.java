/*
 * Starts ConsumerRecordActivity from the mine fragment's context, then sends a click event through
 * the fragment's reporting helper tagged with the fragment's name.
 */
package com.dalvalio.zhun.tong.fragment;

import android.view.View;

import com.dalvalio.zhun.tong.ConsumerRecordActivity;

class MineConsumerRecordClickListener implements View.OnClickListener {

    final MineFragment fragment;

    MineConsumerRecordClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ConsumerRecordActivity.start(fragment.context);
        fragment.helper.sendClickEvent("MineFragment", "JZTAPP_2017070613|62", null, "MineFragment");
    }
}
