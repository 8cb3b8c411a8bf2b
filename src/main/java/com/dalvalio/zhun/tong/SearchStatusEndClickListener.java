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
        activity.confirmButton = button;
        // resetButton still holds the previous choice here; it is overwritten only after
        // highlighting, so order matters.
        activity.highlightButtons(activity.confirmButton, activity.resetButton);
        activity.resetButton = button;
        activity.status = String.valueOf(3);
    }
}
