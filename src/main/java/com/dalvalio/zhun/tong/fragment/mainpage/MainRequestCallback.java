/*
 * Handles the reply to the main page's report request. A successful body is parsed as BaseResp and
 * its data turned into a FigureBean; the last daily record goes to the view-pager controller and
 * the records go to the chart presenter. Unsuccessful replies and missing bodies produce short
 * toasts, and transport failures report load state 3.
 */
package com.dalvalio.zhun.tong.fragment.mainpage;

import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dalvalio.zhun.tong.MyApplication;
import com.dalvalio.zhun.tong.bean.BaseResp;
import com.dalvalio.zhun.tong.fragment.mainpage.bean.FigureBean;
import com.dalvalio.zhun.tong.fragment.mainpage.bean.FigureData;
import com.dalvalio.zhun.tong.util.DateUtils;
import com.dalvalio.zhun.tong.util.DeviceInfo;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class MainRequestCallback implements Callback<ResponseBody> {
    final MainFragmentController controller;

    MainRequestCallback(MainFragmentController controller) {
        this.controller = controller;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            // State 2 is reported and requesting cleared before parsing, so a bad body or a thrown
            // exception still lets the next loadData send.
            if (controller.loadingListener != null) {
                controller.loadingListener.onLoadState(2);
            }
            controller.requesting = false;
            if (response != null && response.body() != null) {
                String resp = response.body().string();
                MainFragmentController.logger.debug("resp:" + resp);
                BaseResp baseResp = new Gson().fromJson(resp, BaseResp.class);
                if (baseResp != null && baseResp.getSuccess() && baseResp.getData() != null) {
                    // The data field is serialized back to JSON and parsed again to get a typed
                    // FigureBean from whatever Gson produced for it inside BaseResp.
                    String data = new Gson().toJson(baseResp.getData());
                    FigureBean figureBean = new Gson().fromJson(data, FigureBean.class);
                    // chartPresenter is not checked here and must already be set.
                    if (controller.viewPagerController != null && figureBean != null && figureBean.getDatas() != null && figureBean.getDatas().size() > 0) {
                        MainFragmentController.logger.debug("FigureBean :" + figureBean.getDatas().size() + " " + figureBean.getDatas().get(0).getDate());

                        //取最后一条数据
                        FigureData figureData = FigureData.createFigureData(figureBean.getDatas().get(figureBean.getDatas().size() - 1).getFigureData());

                        MainFragmentController.logger.debug("date:" + figureData.getDate() + ":" + DateUtils.getToday() + ": " + DateUtils.getToday().equals(DeviceInfo.lastTwoChars(figureData.getDate())));
                        MainFragmentController.logger.debug("aa figureData.size():" + figureBean.getDatas().size());
                        // If the last record's shortened date equals DateUtils.getToday(), it is
                        // removed, so today's figures go only to the view pager: days 01 to 08
                        // with today 08 leave 01 to 07 for the chart.
                        if (figureData != null && DateUtils.getToday().equals(DeviceInfo.lastTwoChars(figureData.getDate()))) {
                            figureBean.getDatas().remove(figureBean.getDatas().size() - 1);
                        }
                        MainFragmentController.logger.debug("bbb figureData.size():" + figureBean.getDatas().size());
                        controller.viewPagerController.setFigureData(figureData);
                        controller.chartPresenter.showFigureData(figureBean);
                        // showFigureData rebuilt every series, so the type string returned by
                        // viewPagerController.getSelectedType() is applied again to pick one.
                        controller.chartPresenter.selectType(controller.viewPagerController.getSelectedType());
                    }
                } else {
                    String msg = baseResp == null || TextUtils.isEmpty(baseResp.getMsg()) ? "null" : baseResp.getMsg();
                    Toast.makeText(controller.context, "请求数据异常:" + msg, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(controller.context, "请求数据异常", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Exceptions from parsing or display are printed and dropped without a toast.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Uses the application context for the toast rather than the controller's context.
        controller.requesting = false;
        if (controller.loadingListener != null) {
            controller.loadingListener.onLoadState(3);
        }
        Toast.makeText(MyApplication.getInstance().getApplicationContext(), "request Failed :", Toast.LENGTH_SHORT).show();
    }
}
