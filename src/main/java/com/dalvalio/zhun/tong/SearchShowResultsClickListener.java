/*
 * Reverses the input layout: the clear and filter icons and the search button are hidden, and the
 * back area, top bar and cancel text are shown again.
 */
package com.dalvalio.zhun.tong;

import android.view.View;

class SearchShowResultsClickListener implements View.OnClickListener {

    final SearchActvity activity;

    SearchShowResultsClickListener(SearchActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearIcon.setVisibility(View.GONE);
        activity.filterIcon.setVisibility(View.GONE);
        activity.searchButton.setVisibility(View.GONE);
        // Only this direction touches the back area; the input-mode listener never hides it.
        activity.backArea.setVisibility(View.VISIBLE);
        activity.topBar.setVisibility(View.VISIBLE);
        activity.cancelText.setVisibility(View.VISIBLE);
    }
}
