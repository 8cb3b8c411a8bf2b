/*
 * Reads the consumer type list: it decodes the BaseResp envelope, writes its data back to JSON and
 * parses that as a List<RechargeTypeVO> through ConsumerTypeListToken. A non-empty list is cached
 * as raw JSON in PrefsStore under user_consumber_type. The activity's rechargeTypes is filled only
 * when it has none, and then the type views are redrawn.
 */
package com.dalvalio.zhun.tong;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalvalio.zhun.tong.bean.BaseResp;
import com.dalvalio.zhun.tong.bean.RechargeTypeVO;
import com.dalvalio.zhun.tong.http.RequestCallback;
import com.dalvalio.zhun.tong.util.PrefsStore;

import java.util.List;

class ConsumerTypeCallback implements RequestCallback {
    final ConsumerRecordActivity activity;

    ConsumerTypeCallback(ConsumerRecordActivity activity){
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
                        List<RechargeTypeVO> rechargeTypeList = new Gson().fromJson(json
                                , new ConsumerTypeListToken(this).getType());
                        if (rechargeTypeList != null && rechargeTypeList.size() > 0) {
                            // The cache is written before the in-memory check, so the stored JSON
                            // is refreshed even when the activity keeps its current list.
                            PrefsStore.getInstance().putString(activity
                                    , "user_consumber_type", json);
                            if (activity.rechargeTypes == null
                                    || activity.rechargeTypes.size() <= 0) {
                                activity.rechargeTypes = rechargeTypeList;
                                // Types past the first columnCount go to extraRechargeTypes. For
                                // example, 7 types with columnCount 4 give indices 4 to 6. subList
                                // returns a view backed by rechargeTypes.
                                if (activity.rechargeTypes != null && activity.rechargeTypes.size() > activity.columnCount) {
                                    activity.extraRechargeTypes = activity.rechargeTypes.subList(activity.columnCount, activity.rechargeTypes.size());
                                }
                                if (activity.rechargeTypes != null && activity.rechargeTypes.size() > 0) {
                                    activity.refreshTypeViews();
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A parse error is only logged; no status is shown and earlier types stay in place.
            ConsumerRecordActivity.log.error(e.getCause(), e.getMessage());
        }
    }

    @Override
    public void onError(int failCode, String msg) {
        // A failure is only logged and leaves the current types untouched.
        ConsumerRecordActivity.log.error("getConsumerType failCode:" + failCode + " msg:" + msg);
    }
}
