package com.dalvalio.zhun.tong;

import android.view.View;
import android.widget.Button;

class SearchStatusEndClickListener implements View.OnClickListener {

    final SearchActvity activity;
    final Button button;

    SearchStatusEndClickListener(SearchActvity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        activity.selectedButton = button;
        // previousButton still holds the previous choice here; it is overwritten only after
        // highlighting, so order matters.
        activity.highlightButtons(activity.selectedButton, activity.previousButton);
        activity.previousButton = button;
        activity.status = "3";
    }
}
