/*
 * Shows a seven-day chart for one report dimension. onCreate titles the screen, sets up the chart
 * view and its presenter, then queues an account report query with this activity as its callback.
 * onResponse turns the reply into chart data and hands it to the presenter; any failure leaves the
 * chart without data.
 */
package com.dalvalio.zhun.tong;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalvalio.zhun.tong.bean.BaseResp;
import com.dalvalio.zhun.tong.fragment.mainpage.FigureChartPresenter;
import com.dalvalio.zhun.tong.fragment.mainpage.MpChartView;
import com.dalvalio.zhun.tong.fragment.mainpage.bean.FigureBean;
import com.dalvalio.zhun.tong.http.ApiClient;
import com.dalvalio.zhun.tong.util.CookieBuilder;
import com.dalvalio.zhun.tong.util.DateUtils;
import com.dalvalio.zhun.tong.util.DeviceInfo;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Seven-day trend chart of one report dimension, opened from the campaign page's JS (openPanel).
 */
public class RunChartActivity extends BaseActivity implements Callback<ResponseBody> {
    /**
     * Created in onCreate before the request is queued, so it exists when onResponse runs.
     */
    private FigureChartPresenter chartPresenter;

    /**
     * Called on the web view's JS thread; a context that is not an Activity needs a new task.
     */
    public static void start(Context context, String dimen) {
        // Null contexts are ignored. The dimension travels as the dimen extra.
        if (context != null) {
            Intent intent = new Intent();
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("dimen", dimen);
            intent.setClass(context, RunChartActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_chart);
        findViewById(R.id.layout_header).setOnClickListener(new RunChartBackClickListener(this));
        String dimen = getIntent().getStringExtra("dimen");
        // With no dimension, the header keeps its layout text.
        if (!TextUtils.isEmpty(dimen)) {
            ((TextView) findViewById(R.id.tv_header)).append(" - " + dimen);
        }
        MpChartView chartView = (MpChartView) findViewById(R.id.run_chart_view);
        // Shows the chart's controls and hides its close and expand actions.
        chartView.setControlVisible(true);
        chartView.setCloseVisible(false);
        chartView.setExpandVisible(false);
        chartPresenter = new FigureChartPresenter(this);
        // The presenter is bound to the view before the request goes out, so onResponse can draw
        // immediately.
        chartPresenter.setChartView(chartView);

        // Fixed paging and platform values sent with the date range and dimension. A null dimen is
        // sent as a null dimensionStr.
        Map<String, String> params = new HashMap<>();
        params.put("requestFrom", "1");
        params.put("appPlatform", "2");
        params.put("versionCode", String.valueOf(DeviceInfo.getVersionCode()));
        params.put("pageIndex", "1");
        params.put("pageSize", "10");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Offsets -7 to -1 cover seven whole days and end yesterday, so today's partial day is
        // left out.
        params.put("startDay", DateUtils.formatOffsetDay(sdf, -7));
        params.put("endDay", DateUtils.formatOffsetDay(sdf, -1));
        params.put("dimensionStr", dimen);
        params.put("platform", "all");
        params.put("isDaily", "true");
        params.put("obys", "date|asc");
        // Retrofit delivers the result to onResponse or onFailure of this activity.
        ApiClient.getInstance().getService().queryAccountReport(CookieBuilder.buildA2Cookie(), params).enqueue(this);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            // Retrofit gives a null body for unsuccessful HTTP status codes, so those draw
            // nothing.
            if (response.body() != null) {
                BaseResp baseResp = new Gson().fromJson(response.body().string(), BaseResp.class);
                if (baseResp != null && baseResp.getSuccess() && baseResp.getData() != null) {
                    // The data object is written back to JSON and parsed again to turn it into a
                    // FigureBean.
                    FigureBean figureBean = new Gson().fromJson(new Gson().toJson(baseResp.getData()), FigureBean.class);
                    // The chart is drawn only when at least one data point exists; an empty result
                    // leaves it blank.
                    if (figureBean != null && figureBean.getDatas() != null && figureBean.getDatas().size() > 0) {
                        chartPresenter.showFigureData(figureBean);
                        // IMPRESSIONS is selected as both the type and the position after the data
                        // is shown.
                        chartPresenter.selectType("IMPRESSIONS");
                        chartPresenter.selectPosition("IMPRESSIONS");
                    }
                }
            }
        } catch (Exception e) {
            // A parse or read error is only printed, and the chart keeps its previous state.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Network failures are only printed, and the chart stays empty.
        t.printStackTrace();
    }
}
