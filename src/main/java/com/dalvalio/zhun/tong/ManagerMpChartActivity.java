/*
 * Shows a line chart of daily figures for one campaign, or for one ad group within it, on a screen
 * started with a JSON string in the target_json extra. onCreate parses that JSON into fields,
 * builds the chart view and its presenter, then sends one of two asynchronous requests through the
 * shared API client, each with a callback object built with this activity. handleChartResponse and
 * handleAdGroupResponse unwrap the common response envelope, convert its data into the matching
 * bean, pass it to the presenter and select the impressions series. Request parameters are rebuilt
 * on each call from the parsed fields plus fixed paging, platform and sort values and a date
 * range.
 */
package com.dalvalio.zhun.tong;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.Gson;
import com.dalvalio.zhun.tong.bean.BaseResp;
import com.dalvalio.zhun.tong.fragment.mainpage.FigureChartPresenter;
import com.dalvalio.zhun.tong.fragment.mainpage.MpChartView;
import com.dalvalio.zhun.tong.fragment.mainpage.bean.FigureBean;
import com.dalvalio.zhun.tong.fragment.mainpage.bean.R0FigureBean;
import com.dalvalio.zhun.tong.fragment.mainpage.bean.TypeEnum;
import com.dalvalio.zhun.tong.http.ApiClient;
import com.dalvalio.zhun.tong.util.CookieBuilder;
import com.dalvalio.zhun.tong.util.DateUtils;
import com.dalvalio.zhun.tong.util.DeviceInfo;
import com.dalvalio.zhun.tong.util.Logger;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ManagerMpChartActivity extends BaseActivity {


    static final Logger logger = new Logger(ManagerMpChartActivity.class.getSimpleName());

    private LineChart lineChart;
    private MpChartView chartView;

    //    进面传递的参数，不够带默认的
    private String campaignId;
    private String dimension;
    private String groupId;
    private String clickOrOrderDay;
    private String isOrderOrClick;

    private Map<TypeEnum, com.github.mikephil.charting.data.LineData> datasets = new HashMap<>();

    private FigureChartPresenter chartPresenter = null;

    /**
     * Nothing starts when the context is null or the JSON is empty, since the screen cannot work
     * without it.
     */
    public static void start(final Context context, final String json) {
        if (context != null && !TextUtils.isEmpty(json)) {
            Intent intent = new Intent();
            intent.putExtra("target_json", json);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.setClass(context, ManagerMpChartActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_manager_mpchart);
        Intent intent = getIntent();
        String json = intent.getStringExtra("target_json");
        // With an empty extra the layout is shown but no chart is set up and no request is sent.
        if (!TextUtils.isEmpty(json)) {
            // parseIntent calls finish() for a missing campaignId; such a screen sends no request.
            parseIntent(json);
            if (isFinishing()) {
                return;
            }
            // The presenter must exist before loadChartData, because the response handlers call it
            // when data arrives.
            initChartView();

            loadChartData();
        }

    }

    private void initChartView() {
        chartView = (MpChartView) findViewById(R.id.main_mpchart_view);
        chartView.setControlVisible(true);
        chartView.setCloseVisible(true);
        chartView.setExpandVisible(false);

        lineChart = (LineChart) findViewById(R.id.main_mpchart_line);
        // The chart is 250 dp tall, full width and 15 dp in from each side; dp2px converts these
        // for the current screen.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceInfo.dp2px(this, 250));
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.leftMargin = DeviceInfo.dp2px(this, 15);
        params.rightMargin = DeviceInfo.dp2px(this, 15);
        lineChart.setLayoutParams(params);
        chartPresenter = new FigureChartPresenter(this);
        chartPresenter.setChartView(chartView);

    }

    private void loadChartData() {
        // Example: {"campaignId":"12","groupId":"34"} takes the ad group request, while
        // {"campaignId":"12"} leaves groupId as an empty string and takes the campaign figure
        // request.
        if (!TextUtils.isEmpty(campaignId) && !TextUtils.isEmpty(groupId)) {
            requestAdGroupData();
        } else {
            requestFigureData();
        }
    }


    private void parseIntent(final String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optString returns an empty string for a missing key, so these fields are not null
            // once parsing succeeds.
            campaignId = jsonObject.optString("campaignId");
            dimension = jsonObject.optString("dimension");
            groupId = jsonObject.optString("groupId");
            clickOrOrderDay = jsonObject.optString("clickOrOrderDay");
            isOrderOrClick = jsonObject.optString("isOrderOrClick");
            logger.debug("campaignId:" + campaignId + "  dimension:" + dimension + " groupId:" + groupId + " clickOrOrderDay:" + clickOrOrderDay
                    + " isOrderOrClick:" + isOrderOrClick);

            if (TextUtils.isEmpty(campaignId)) {
                finish();
            }
        } catch (Exception e) {
            // If the JSON cannot be parsed the fields stay null and finish() is not reached, so
            // onCreate carries on with them.
            e.printStackTrace();
        }

    }


    /**
     * A new map is built on every call, so the two request builders can add their own keys without
     * affecting each other.
     */
    private Map<String, String> buildCommonParams() {
        Map<String, String> params = new HashMap<>();
        params.put("requestFrom", "1");
        params.put("appPlatform", "2");
        params.put("versionCode", String.valueOf(DeviceInfo.getVersionCode()));
        params.put("pageIndex", "1");

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The day bounds come from DateUtils.formatOffsetDay with offsets -7 and -1, both written
        // as yyyy-MM-dd.
        String startDay = DateUtils.formatOffsetDay(sdf, -7);
        String endDay = DateUtils.formatOffsetDay(sdf, -1);
        params.put("startDay", startDay);
        params.put("endDay", endDay);
        params.put("platform", "all");
        // Empty values from the intent fall back to "0"; for example, JSON without clickOrOrderDay
        // sends clickOrOrderDay=0.
        params.put("clickOrOrderDay", TextUtils.isEmpty(clickOrOrderDay) ? "0" : clickOrOrderDay);
        params.put("isOrderOrClick", TextUtils.isEmpty(isOrderOrClick) ? "0" : isOrderOrClick);
        params.put("obys", "date|asc");
        params.put("pageSize", "10");
        params.put("isDaily", "true");
        return params;
    }

    private Map<String, String> buildFigureParams() {
        Map<String, String> params = buildCommonParams();
        // dimension is sent as parsed, which is an empty string if the JSON lacked it.
        params.put("dimensionStr", dimension);
        params.put("campaignId", campaignId);

        return params;
    }

    private Map<String, String> buildAdGroupParams() {
        Map<String, String> params = buildCommonParams();
        params.put("dimensionStr", dimension);
        params.put("campaignId", campaignId);
        params.put("groupId", groupId);
        // The Gson string is only logged; the map itself is what gets sent.
        String paramString = new Gson().toJson(params);
        logger.debug("ManagerMpChartActivity bbb json:" + paramString);
        return params;
    }

    private void requestFigureData() {
        // enqueue returns at once and the response arrives later through the callback; the
        // callback fields are initialised when the activity is constructed, before onCreate, so
        // they are not null here.
        ApiClient.getInstance().getService().queryCampaignFigure(CookieBuilder.buildA2Cookie(), buildFigureParams()).enqueue(figureCallback);
    }

    private void requestAdGroupData() {
        ApiClient.getInstance().getService().queryAdGroupFigure(CookieBuilder.buildA2Cookie(), buildAdGroupParams()).enqueue(adGroupCallback);
    }

    /**
     * Passed to enqueue by requestFigureData; built with this activity as its argument.
     */
    final retrofit2.Callback<okhttp3.ResponseBody> figureCallback = new MpChartFigureCallback(this);

    final void handleChartResponse(final retrofit2.Response<okhttp3.ResponseBody> response) {
        try {
            // A value other than 200 from code() is only logged, and the body is still read below.
            if (response.code() != 200) {
                logger.debug(" analysysResponseBody response code is :" + response.code() + " errMsg:" + response.message());
                // If errorBody() is null this throws, the catch below logs it, and the success
                // body is not read.
                logger.debug(" analysysResponseBody response code is :" + response.errorBody().string());
            }
            logger.debug(" analysysResponseBody aa response is null:" + (response.body() == null));
            if (response != null && response.body() != null) {
                // The body can be read only once, so the string is kept in resp and logged from
                // there.
                String resp = response.body().string();
                logger.debug("resp:" + resp);
                BaseResp baseResp = new Gson().fromJson(resp, BaseResp.class);
                if (baseResp != null && baseResp.getSuccess() && baseResp.getData() != null) {
                    // getData() is serialised back to JSON and parsed again to turn it into a
                    // FigureBean.
                    String dataJson = new Gson().toJson(baseResp.getData());
                    FigureBean figureBean = new Gson().fromJson(dataJson, FigureBean.class);
                    // An empty or missing datas list leaves the chart as it was.
                    if (figureBean != null && figureBean.getDatas() != null && figureBean.getDatas().size() > 0) {
                        chartPresenter.showFigureData(figureBean);
                        // After new data is shown, the impressions series is chosen as both the
                        // selected type and the selected position.
                        chartPresenter.selectType("IMPRESSIONS");
                        chartPresenter.selectPosition("IMPRESSIONS");
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Passed to enqueue by requestAdGroupData; built with this activity as its argument.
     */
    final retrofit2.Callback<okhttp3.ResponseBody> adGroupCallback = new MpChartAdGroupCallback(this);

    /**
     * Same flow as handleChartResponse, but parses R0FigureBean and shows it through
     * showR0FigureData.
     */
    final void handleAdGroupResponse(final retrofit2.Response<okhttp3.ResponseBody> response) {
        try {
            if (response.code() != 200) {
                logger.debug(" analyseAdGroupResponseBody response code is :" + response.code() + " errMsg:" + response.message());
                logger.debug(" analyseAdGroupResponseBody response code is :" + response.errorBody().string());
            }
            logger.debug(" analyseAdGroupResponseBody aa response is null:" + (response.body() == null));
            if (response != null && response.body() != null) {
                String resp = response.body().string();
                logger.debug("resp:" + resp);
                BaseResp baseResp = new Gson().fromJson(resp, BaseResp.class);
                if (baseResp != null && baseResp.getSuccess() && baseResp.getData() != null) {
                    String dataJson = new Gson().toJson(baseResp.getData());
                    R0FigureBean figureBean = new Gson().fromJson(dataJson, R0FigureBean.class);
                    if (figureBean != null && figureBean.getDatas() != null && figureBean.getDatas().size() > 0) {
                        chartPresenter.showR0FigureData(figureBean);
                        chartPresenter.selectType("IMPRESSIONS");
                        chartPresenter.selectPosition("IMPRESSIONS");
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
