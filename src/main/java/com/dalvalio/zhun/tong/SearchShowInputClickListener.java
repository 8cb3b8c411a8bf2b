/*
 * Switches the search screen into input mode: the clear and filter icons and the search button
 * appear, and the top bar and cancel text are hidden.
 */
package com.dalvalio.zhun.tong;

import android.view.View;

class SearchShowInputClickListener implements View.OnClickListener {

    final SearchActvity activity;

    SearchShowInputClickListener(SearchActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearIcon.setVisibility(View.VISIBLE);
        activity.filterIcon.setVisibility(View.VISIBLE);
        activity.searchButton.setVisibility(View.VISIBLE);
        activity.topBar.setVisibility(View.GONE);
        activity.cancelText.setVisibility(View.GONE);
    }
}
