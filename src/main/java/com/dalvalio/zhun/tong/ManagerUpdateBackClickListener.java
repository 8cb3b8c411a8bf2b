/*
 * Handles the back control on the manager update screen: a press after a search or filter undoes
 * it, and a press with nothing applied closes the activity.
 */
package com.dalvalio.zhun.tong;

import android.view.View;

class ManagerUpdateBackClickListener implements View.OnClickListener {

    final ManagerUpdateActivity activity;

    ManagerUpdateBackClickListener(ManagerUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The name keyword is cleared and the page title restored before runSearch, so the reload
        // has no name filter; keywordStatus is left unchanged.
        if (activity.searchApplied) {
            activity.searchApplied = false;
            activity.keywordName = null;
            activity.titleText.setText(activity.pageTitle);
            activity.runSearch();
            activity.hideKeyboard();
        } else {
            activity.finish();
        }
    }
}
