/*
 * Runs a name search from the input box: the typed text becomes keywordName, any status filter is
 * cleared, the list is reloaded, and the toolbar returns to title mode showing the keyword.
 */
package com.dalvalio.zhun.tong;

import android.text.TextUtils;
import android.view.View;

class ManagerUpdateSearchClickListener implements View.OnClickListener {

    final ManagerUpdateActivity activity;

    ManagerUpdateSearchClickListener(ManagerUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Empty input returns before any state changes, so search mode and the keyboard stay as
        // they are.
        if (activity.searchInput.getText() == null || TextUtils.isEmpty(activity.searchInput.getText())) {
            return;
        }
        activity.keywordName = activity.searchInput.getText().toString();
        activity.keywordStatus = "";
        activity.searchApplied = true;
        activity.runSearch();

        activity.clearIcon.setVisibility(View.VISIBLE);
        activity.backIcon.setVisibility(View.VISIBLE);
        activity.titleText.setVisibility(View.VISIBLE);
        // For the input abc, the title reads "abc" with the quotes included.
        activity.titleText.setText("\"" + activity.keywordName + "\"");
        activity.leftLayout.setVisibility(View.VISIBLE);
        activity.rightLayout.setVisibility(View.GONE);
        activity.searchLayout.setVisibility(View.GONE);
        activity.hideKeyboard();

        // The open event is recorded only after a non-empty search has actually run.
        activity.trackOpenEvent();
    }
}
