/*
 * Clears the status filter selection on the search screen: the selected button gets its default
 * background and text color back, and both selection references are set to null.
 */
package com.dalvalio.zhun.tong;

import android.view.View;

class SearchClearSelectionClickListener implements View.OnClickListener {

    final SearchActvity activity;

    SearchClearSelectionClickListener(SearchActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With nothing selected the click does nothing, and status is left unchanged in either
        // case.
        if (activity.selectedButton != null) {
            activity.selectedButton.setBackgroundResource(R.drawable.selector_test_bg);
            activity.selectedButton.setTextColor(activity.getResources().getColor(R.color.black_dark));
            activity.selectedButton = null;
            activity.previousButton = null;
        }
    }
}
