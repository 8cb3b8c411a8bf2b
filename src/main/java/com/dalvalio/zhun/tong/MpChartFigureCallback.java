/*
 * Retrofit callback for the chart request of ManagerMpChartActivity: each response, successful or
 * not, goes to handleChartResponse, and a failure only prints its stack trace.
 */
package com.dalvalio.zhun.tong;

class MpChartFigureCallback implements retrofit2.Callback<okhttp3.ResponseBody> {
    final ManagerMpChartActivity activity;
    MpChartFigureCallback(ManagerMpChartActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
        activity.handleChartResponse(response);
    }

    @Override
    public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t) {
        t.printStackTrace();
    }
}
