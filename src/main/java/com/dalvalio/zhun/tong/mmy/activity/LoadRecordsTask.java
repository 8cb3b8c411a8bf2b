/*
 * Runnable that runs the activity's first record query, passing -1 for year and month so no date
 * range is sent.
 */
package com.dalvalio.zhun.tong.mmy.activity;

class LoadRecordsTask implements Runnable {
    final RechargeRecordActivity activity;

    LoadRecordsTask(RechargeRecordActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.queryRecords(-1, -1);
    }
}
