/*
 * Enters search mode: the title-bar icons, title and left layout are hidden, the search bar and
 * right layout appear, and the input takes focus with the keyboard raised.
 */
package com.dalvalio.zhun.tong;

import android.view.View;

class ManagerUpdateShowSearchClickListener implements View.OnClickListener {

    final ManagerUpdateActivity activity;

    ManagerUpdateShowSearchClickListener(ManagerUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearIcon.setVisibility(View.GONE);
        activity.backIcon.setVisibility(View.GONE);
        activity.titleText.setVisibility(View.GONE);

        activity.leftLayout.setVisibility(View.GONE);
        activity.rightLayout.setVisibility(View.VISIBLE);
        activity.searchLayout.setVisibility(View.VISIBLE);
        // The input is made focusable first, because requestFocus has no effect on a view that
        // cannot take focus.
        activity.searchInput.setFocusable(true);
        activity.searchInput.requestFocus();
        activity.showKeyboard();
    }
}
