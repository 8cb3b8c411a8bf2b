/*
 * Closes the run chart screen when its back control is clicked, by finishing the activity the
 * listener holds.
 */
package com.dalvalio.zhun.tong;

import android.view.View;

class RunChartBackClickListener implements View.OnClickListener {

    final RunChartActivity activity;

    RunChartBackClickListener(RunChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
