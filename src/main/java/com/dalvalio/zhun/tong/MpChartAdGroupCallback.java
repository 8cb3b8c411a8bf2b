/*
 * Retrofit callback for the ad group request of ManagerMpChartActivity: each response, successful
 * or not, goes to handleAdGroupResponse; on failure the stack trace is printed and any exception
 * raised while fetching and logging an error body is ignored.
 */
package com.dalvalio.zhun.tong;

class MpChartAdGroupCallback implements retrofit2.Callback<okhttp3.ResponseBody>{
    final ManagerMpChartActivity activity;
    MpChartAdGroupCallback(ManagerMpChartActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
        activity.handleAdGroupResponse(response);
    }

    @Override
    public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t) {
        t.printStackTrace();
        try {
            String errorStr = call.execute().errorBody().string();
            ManagerMpChartActivity.logger.debug("errorStr:" + errorStr);
        }catch (Exception ex){
        }
    }

}
