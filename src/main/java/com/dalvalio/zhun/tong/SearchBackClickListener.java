/*
 * Closes the search screen when its back control is clicked, by finishing the activity it holds.
 */
package com.dalvalio.zhun.tong;

import android.view.View;

class SearchBackClickListener implements View.OnClickListener {

    final SearchActvity activity;

    SearchBackClickListener(SearchActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
