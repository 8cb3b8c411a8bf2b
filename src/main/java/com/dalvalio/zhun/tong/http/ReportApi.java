/*
 * Retrofit interface for report queries, each a POST to a path resolved against the base URL set
 * in ApiClient. Every call sends the given string as the Cookie header and the map entries as URL
 * query parameters, and returns the raw response body without parsing it.
 */
package com.dalvalio.zhun.tong.http;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ReportApi {

    @POST("/common/query_jx_kc")
    Call<ResponseBody> queryJxKc(@Header("Cookie") String cookie,@QueryMap Map<String, String> params);

    @POST("/kuaiche/normal/account/report/json_list")
    Call<ResponseBody> queryAccountReport(@Header("Cookie") String cookie,@QueryMap Map<String, String> params);

    @POST("/kuaiche/normal/account/report/campaign_list")
    Call<ResponseBody> queryCampaignFigure(@Header("Cookie") String cookie,@QueryMap Map<String, String> params);

    @POST("/kuaiche/normal/account/report/ad_group_list")
    Call<ResponseBody> queryAdGroupFigure(@Header("Cookie") String cookie,@QueryMap Map<String, String> params);

}
