/*
 * Opens the search filter dialog if it exists and is not already showing, so a null or visible
 * dialog is left alone.
 */
package com.dalvalio.zhun.tong;

import android.view.View;

class SearchShowDialogClickListener implements View.OnClickListener {

    final SearchActvity activity;

    SearchShowDialogClickListener(SearchActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.filterDialog != null && !activity.filterDialog.isShowing()) {
            activity.filterDialog.show();
        }
    }
}
