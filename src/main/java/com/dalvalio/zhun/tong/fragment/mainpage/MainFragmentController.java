/*
 * Sends the main page's account-report request and holds what MainRequestCallback needs to show
 * the answer: the view-pager controller, the chart presenter, the context for toasts and an
 * optional load-state listener. A volatile requesting flag stops a second loadData from sending
 * while one call is pending, and the callback clears it on response or failure. The setters should
 * be called before loadData, since the callback reads these fields when the reply arrives.
 */
package com.dalvalio.zhun.tong.fragment.mainpage;

import android.content.Context;

import com.google.gson.Gson;
import com.dalvalio.zhun.tong.callback.LoadStateListener;
import com.dalvalio.zhun.tong.http.ApiClient;
import com.dalvalio.zhun.tong.util.CookieBuilder;
import com.dalvalio.zhun.tong.util.DateUtils;
import com.dalvalio.zhun.tong.util.DeviceInfo;
import com.dalvalio.zhun.tong.util.Logger;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Callback;

public class MainFragmentController {
    static final Logger logger = new Logger(MainFragmentController.class.getSimpleName());
    Context context;
    /**
     * Set before sending and cleared only by MainRequestCallback; while true, loadData returns at
     * once.
     */
    volatile boolean requesting = false;
    ViewPagerController viewPagerController;
    FigureChartPresenter chartPresenter;
    private MpChartView chartView;

    public MainFragmentController(Context context) {
        this.context = context;
    }

    public void setViewPagerController(ViewPagerController viewPagerController) {
        this.viewPagerController = viewPagerController;
    }

    public void setChartPresenter(FigureChartPresenter chartPresenter) {
        this.chartPresenter = chartPresenter;
    }

    public void setChartView(MpChartView chartView) {
        this.chartView = chartView;
    }

    LoadStateListener loadingListener;

    public void setLoadingListener(LoadStateListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    /**
     * One callback instance, created with the controller, serves every request.
     */
    final Callback<ResponseBody> responseCallback = new MainRequestCallback(this);

    /**
     * 请求图表数据
     */
    public void loadData() {
        try {
            if (requesting) { //正在请求中
                return;
            }
            requesting = true;
            Map pageParam = new HashMap();
            pageParam.put("requestFrom", "1");
            pageParam.put("appPlatform", "2");
            pageParam.put("versionCode", DeviceInfo.getVersionCode() + "");
            pageParam.put("pageIndex", "1");
            pageParam.put("pageSize", "15");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // The range runs from the day at offset -7 to the current day, both in yyyy-MM-dd
            // form.
            String startDay = DateUtils.formatOffsetDay(sdf, -7);
            String endDay = DateUtils.formatNow(sdf);
            pageParam.put("startDay", startDay);
            pageParam.put("endDay", endDay);
            pageParam.put("dimensionStr", "user");
            pageParam.put("platform", "all");
            pageParam.put("isDaily", "true");
            pageParam.put("obys", "date|asc");

            pageParam.put("isOrderOrClick", "1");
            pageParam.put("clickOrOrderDay", "0");

            // The JSON string is only logged; the request sends the map itself together with the
            // cookie from CookieBuilder.
            String json = new Gson().toJson(pageParam);
            logger.debug("MainFragmentController json:" + json);
            ApiClient.getInstance().getService().queryAccountReport(
                    CookieBuilder.buildA2Cookie(),
                    pageParam)
                    .enqueue(responseCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
