package com.dalvalio.zhun.tong;

import android.view.View;

class SearchClearSelectionClickListener implements View.OnClickListener {

    final SearchActvity activity;

    SearchClearSelectionClickListener(SearchActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Restores the default look of the selected button and forgets both references; status is
        // left unchanged.
        if (activity.confirmButton != null) {
            activity.confirmButton.setBackgroundResource(R.drawable.selector_test_bg);
            activity.confirmButton.setTextColor(activity.getResources().getColor(R.color.black_dark));
            activity.confirmButton = null;
            activity.resetButton = null;
        }
    }
}
