/*
 * Opens SuggestActivity from the mine fragment's context on each click, then reports the click
 * through the fragment's helper under the fragment's name.
 */
package com.dalvalio.zhun.tong.fragment;

import android.view.View;

import com.dalvalio.zhun.tong.SuggestActivity;

class MineSuggestClickListener implements View.OnClickListener {

    final MineFragment fragment;

    MineSuggestClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        SuggestActivity.start(fragment.context);
        fragment.helper.sendClickEvent("MineFragment", "JZTAPP_2017070613|63", null, "MineFragment");
    }
}
