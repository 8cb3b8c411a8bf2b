/*
 * Handles the unread-message query for the main page: a successful reply toggles the fragment's
 * icon view and an error is only logged. The reply is read as a BaseResp envelope, its data
 * serialized back to JSON and read as an UnReadTotice through UnReadNoticeTypeToken.
 */
package com.dalvalio.zhun.tong.fragment;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.dalvalio.zhun.tong.bean.BaseResp;
import com.dalvalio.zhun.tong.bean.UnReadTotice;
import com.dalvalio.zhun.tong.http.RequestCallback;

class MainPageUnreadCallback implements RequestCallback {
    final MainPageFragment fragment;

    MainPageUnreadCallback(MainPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String resp) {
        try {
            fragment.logger.debug("isHasNewMsg resp:" + resp);
            if (!TextUtils.isEmpty(resp)) {
                BaseResp data = new Gson().fromJson(resp, BaseResp.class);
                // getSuccess must be true and data present; otherwise the icon keeps its current
                // visibility.
                if (data != null && data.getSuccess() && data.getData() != null) {
                    String res = new Gson().toJson(data.getData());
                    if (!TextUtils.isEmpty(res)) {
                        UnReadTotice resJson = new Gson().fromJson(res,
                                new UnReadNoticeTypeToken(this).getType());
                        // A null count list also leaves the icon untouched; otherwise the sum
                        // alone decides, e.g. sum 3 shows the icon and 0 hides it.
                        if (resJson != null && resJson.getCountList() != null) {
                            if (resJson.getSum() > 0) {
                                fragment.iconView.setVisibility(View.VISIBLE);
                            } else {
                                fragment.iconView.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Parse errors are printed and logged, and the icon stays as it was.
            e.printStackTrace();
            fragment.logger.error(e.getCause(), e.getMessage());
        }
    }

    @Override
    public void onError(int failCode, String msg) {
        fragment.logger.debug("failCode:" + failCode + " msg:" + msg);
    }
}
