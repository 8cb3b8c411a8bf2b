package com.dalvalio.zhun.tong;

/**
 * The response variant forwards to handleAdGroupResponse, not handleChartResponse. The Throwable
 * variant prints the trace, then logs a debug string.
 */
class MpChartFailureCallback implements retrofit2.j<okhttp3.bb>{
    final ManagerMpChartActivity activity;
    MpChartFailureCallback(ManagerMpChartActivity activity){
        this.activity = activity;
    }

    @Override
    public void a(retrofit2.g<okhttp3.bb> call, retrofit2.av<okhttp3.bb> response) {
        activity.handleAdGroupResponse(response);
    }

    @Override
    public void a(retrofit2.g<okhttp3.bb> call, Throwable t) {
        t.printStackTrace();
        // The debug logging is best effort; any exception from this call chain is ignored.
        try {
            String errorStr = call.a().d().d();
            ManagerMpChartActivity.logger.debug("errorStr:" + errorStr);
        }catch (Exception ex){
        }
    }

}
