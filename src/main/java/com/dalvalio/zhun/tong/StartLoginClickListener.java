/*
 * Leaves the first-start guide for LoginActivity and finishes FirstStartAppActivity, so Back does
 * not return to the guide.
 */
package com.dalvalio.zhun.tong;

import android.view.View;

class StartLoginClickListener implements View.OnClickListener {
    final FirstStartAppActivity activity;

    StartLoginClickListener(FirstStartAppActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoginActivity.start(activity);
        activity.finish();
    }
}
