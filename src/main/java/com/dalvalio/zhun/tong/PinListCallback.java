/*
 * Loads the pin list into ConsumerRecordActivity: it decodes the BaseResp envelope, writes its
 * data back to JSON and reads it as a list through PinListTypeToken. Entries past columnCount are
 * split off into extraPins, and a non-empty list redraws the pin views. Unlike
 * ConsumerTypeCallback, it replaces pins on every successful response and caches nothing.
 */
package com.dalvalio.zhun.tong;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalvalio.zhun.tong.bean.BaseResp;
import com.dalvalio.zhun.tong.http.RequestCallback;

class PinListCallback implements RequestCallback {
    final ConsumerRecordActivity activity;

    PinListCallback(ConsumerRecordActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                BaseResp baseResp = new Gson().fromJson(str, BaseResp.class);
                if (baseResp != null && baseResp.getSuccess() && baseResp.getData() != null) {
                    String json = new Gson().toJson(baseResp.getData());
                    if (!TextUtils.isEmpty(json)) {
                        // pins is replaced even when the parsed list is null or empty; in that
                        // case the views are not redrawn.
                        activity.pins = new Gson().fromJson(json
                                , new PinListTypeToken(this).getType());
                        // extraPins is set only when there are more pins than columnCount;
                        // otherwise it keeps its earlier value.
                        if (activity.pins != null && activity.pins.size() > activity.columnCount) {
                            activity.extraPins = activity.pins.subList(activity.columnCount
                                    , activity.pins.size());
                        }
                        if (activity.pins != null && activity.pins.size() > 0) {
                            activity.refreshPinViews();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Parse errors are printed and logged only; no status is shown.
            e.printStackTrace();
            ConsumerRecordActivity.log.error(e.getCause(), e.getMessage());
        }
    }

    @Override
    public void onError(int failCode, String msg) {
        ConsumerRecordActivity.log.error("pinList failCode:" + failCode + " :msg:" + msg);
    }
}
