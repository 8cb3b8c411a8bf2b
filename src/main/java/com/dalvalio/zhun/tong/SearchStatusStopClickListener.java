package com.dalvalio.zhun.tong;

import android.view.View;
import android.widget.Button;

class SearchStatusStopClickListener implements View.OnClickListener {

    final SearchActvity activity;
    final Button button;

    SearchStatusStopClickListener(SearchActvity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        activity.selectedButton = button;
        // highlightButtons must receive the previous choice, so previousButton is advanced
        // afterwards. Status becomes the string "4".
        activity.highlightButtons(activity.selectedButton, activity.previousButton);
        activity.previousButton = button;
        activity.status = "4";
    }
}
