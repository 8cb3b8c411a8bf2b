/*
 * Retrofit callback for a request whose reply fills the main page header with an amount. Both
 * outcomes clear the fragment's isRequesting flag and post a code to its handler, 2 after a
 * response and 3 after a failure, which ends the pull-to-refresh. A response body is read as a
 * BaseResp envelope, its data turned back into JSON, and the avaAm field shown.
 */
package com.dalvalio.zhun.tong.fragment;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalvalio.zhun.tong.bean.BaseResp;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class MainPageRtbCallback implements Callback<ResponseBody> {

    final MainPageFragment fragment;

    MainPageRtbCallback(MainPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            // The flag and the handler message come before parsing, so the refresh ends even if
            // reading or parsing the body throws.
            fragment.isRequesting = false;
            fragment.handler.sendEmptyMessage(2);
            // When body() is null, parsing is skipped; the refresh has already been ended.
            if (response != null && response.body() != null) {
                String resp = response.body().string();
                fragment.logger.debug("RTBCallBack resp:" + resp);
                if (!TextUtils.isEmpty(resp)) {
                    BaseResp data = new Gson().fromJson(resp, BaseResp.class);
                    if (data != null && data.getSuccess() && data.getData() != null) {
                        String res = new Gson().toJson(data.getData());
                        JSONObject jsonObject = new JSONObject(res);
                        String amount = jsonObject.optString("avaAm");
                        if (!TextUtils.isEmpty(amount)) {
                            // For example avaAm "100.00" shows as "￥ 100.00"; a missing or empty
                            // field leaves the header text as it was.
                            fragment.headerText.setText("￥ " + amount);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable errorMsg) {
        fragment.isRequesting = false;
        fragment.handler.sendEmptyMessage(3);
    }
}
