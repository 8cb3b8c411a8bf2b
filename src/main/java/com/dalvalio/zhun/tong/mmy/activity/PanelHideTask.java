/*
 * Runnable posted 200 ms after the picker starts closing, the length of the header's fade-out, so
 * the header is set INVISIBLE only once it has faded.
 */
package com.dalvalio.zhun.tong.mmy.activity;

import android.view.View;

class PanelHideTask implements Runnable {
    final RechargeRecordActivity activity;

    PanelHideTask(RechargeRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.binding.headerLayout.setVisibility(View.INVISIBLE);
    }
}
