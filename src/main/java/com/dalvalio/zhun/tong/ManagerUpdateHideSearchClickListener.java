/*
 * Leaves search mode by restoring the title bar: the clear and back icons, title and left layout
 * become visible, and the right layout and search bar are hidden.
 */
package com.dalvalio.zhun.tong;

import android.view.View;

class ManagerUpdateHideSearchClickListener implements View.OnClickListener {

    final ManagerUpdateActivity activity;

    ManagerUpdateHideSearchClickListener(ManagerUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Unlike the search action, this keeps the current title text and runs no query.
        activity.clearIcon.setVisibility(View.VISIBLE);
        activity.backIcon.setVisibility(View.VISIBLE);
        activity.titleText.setVisibility(View.VISIBLE);
        activity.leftLayout.setVisibility(View.VISIBLE);
        activity.rightLayout.setVisibility(View.GONE);
        activity.searchLayout.setVisibility(View.GONE);
    }
}
