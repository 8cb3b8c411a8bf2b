package com.dalvalio.zhun.tong;

import android.view.View;
import android.widget.Button;

class SearchStatusInvalidClickListener implements View.OnClickListener {

    final SearchActvity activity;
    final Button button;

    SearchStatusInvalidClickListener(SearchActvity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        activity.selectedButton = button;
        // The previous choice must still be in previousButton for highlighting, so it is replaced
        // after. Status is "2".
        activity.highlightButtons(activity.selectedButton, activity.previousButton);
        activity.previousButton = button;
        activity.status = "2";
    }
}
