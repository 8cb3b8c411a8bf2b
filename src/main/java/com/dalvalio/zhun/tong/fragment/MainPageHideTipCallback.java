/*
 * Implements the hide-reminder callback for the main page by making the fragment's icon view
 * invisible, which keeps its layout space.
 */
package com.dalvalio.zhun.tong.fragment;

import android.view.View;

class MainPageHideTipCallback implements HideTipCallback {

    final MainPageFragment fragment;

    MainPageHideTipCallback(MainPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void hide() {
        fragment.iconView.setVisibility(View.INVISIBLE);
    }
}
