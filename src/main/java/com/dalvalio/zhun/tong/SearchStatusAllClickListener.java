/*
 * Selects the all-status button: it becomes the selected button, is highlighted against the
 * previous choice, and then becomes the previous choice.
 */
package com.dalvalio.zhun.tong;

import android.view.View;
import android.widget.Button;

class SearchStatusAllClickListener implements View.OnClickListener {

    final SearchActvity activity;
    final Button button;

    SearchStatusAllClickListener(SearchActvity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        activity.selectedButton = button;
        // previousButton must still hold the old choice when highlightButtons runs, so it is
        // updated afterwards.
        activity.highlightButtons(activity.selectedButton, activity.previousButton);
        activity.previousButton = button;
        // Status is set to null here, while the other status buttons set string codes.
        activity.status = null;
    }
}
