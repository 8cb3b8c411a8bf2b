package com.dalvalio.zhun.tong;

import android.view.View;
import android.widget.Button;

class SearchStatusValidClickListener implements View.OnClickListener {

    final SearchActvity activity;
    final Button button;

    SearchStatusValidClickListener(SearchActvity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        activity.selectedButton = button;
        // highlightButtons gets the new and the previous button; only then is previousButton
        // advanced. Status is "1".
        activity.highlightButtons(activity.selectedButton, activity.previousButton);
        activity.previousButton = button;
        activity.status = "1";
    }
}
