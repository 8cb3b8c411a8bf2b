/*
 * Closes the feedback screen when its back control is clicked, by finishing the activity the
 * listener holds.
 */
package com.dalvalio.zhun.tong;

import android.view.View;

class SuggestBackClickListener implements View.OnClickListener {

    final SuggestActivity activity;

    SuggestBackClickListener(SuggestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
