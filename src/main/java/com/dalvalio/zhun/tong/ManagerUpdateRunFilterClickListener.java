package com.dalvalio.zhun.tong;

import android.view.View;

/**
 * Applies the status picked in the filter dialog: it closes the dialog, stores the active button's
 * tag as keywordStatus, marks a search as applied, reloads the list and records a close event.
 */
class ManagerUpdateRunFilterClickListener implements View.OnClickListener {

    final ManagerUpdateActivity activity;

    ManagerUpdateRunFilterClickListener(ManagerUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.filterDialog.isShowing()) {
            activity.filterDialog.dismiss();
        }
        // If no button is active, or the active button lacks a tag or text, the dialog just closes
        // and nothing is applied; the tag must be a String or the cast throws.
        if (activity.activeStatusButton != null && activity.activeStatusButton.getTag() != null && activity.activeStatusButton.getText() != null) {
            activity.keywordStatus = (String) activity.activeStatusButton.getTag();
            activity.searchApplied = true;
            activity.runSearch();

            activity.trackCloseEvent();
        }
    }
}
