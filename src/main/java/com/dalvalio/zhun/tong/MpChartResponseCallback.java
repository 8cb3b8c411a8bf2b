package com.dalvalio.zhun.tong;

/**
 * The response variant forwards to handleChartResponse. The Throwable variant only prints the
 * stack trace.
 */
class MpChartResponseCallback implements retrofit2.j<okhttp3.bb> {
    final ManagerMpChartActivity activity;
    MpChartResponseCallback(ManagerMpChartActivity activity){
        this.activity = activity;
    }

    @Override
    public void a(retrofit2.g<okhttp3.bb> call, retrofit2.av<okhttp3.bb> response) {
        activity.handleChartResponse(response);
    }

    @Override
    public void a(retrofit2.g<okhttp3.bb> call, Throwable t) {
        t.printStackTrace();
    }
}
