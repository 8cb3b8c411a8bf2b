/*
 * Checks whether the user has new feedback responses: a code-1 reply whose content parses to a
 * positive count sets submitted and shows the success icon. Any other outcome, including parse or
 * number errors and request failures, is only logged and leaves the screen unchanged.
 */
package com.dalvalio.zhun.tong;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.dalvalio.zhun.tong.bean.BaseSuggestResp;
import com.dalvalio.zhun.tong.http.RequestCallback;

class SuggestHasNewResponseCallback implements RequestCallback {

    final SuggestActivity activity;

    SuggestHasNewResponseCallback(SuggestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        activity.logger.info("isHasNewResponse:" + response);
        try {
            if (!TextUtils.isEmpty(response)) {
                BaseSuggestResp resp = new Gson().fromJson(response, BaseSuggestResp.class);
                if (resp != null && resp.getCode() == 1) {
                    // The content must be a numeric String: "3" marks new responses, "0" does not,
                    // and a non-String value or text such as "abc" throws and is logged.
                    if (resp.getContent() != null && Integer.parseInt((String) resp.getContent()) > 0) {
                        // submitted is later passed along when the record screen is opened.
                        activity.submitted = true;
                        activity.successIcon.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            activity.logger.error(e.getCause(), e.getMessage());
        }
    }

    @Override
    public void onError(int failCode, String msg) {
        activity.logger.error("SuggestActivity isHasNewResponse failCode:" + failCode + " msg:" + msg);
    }
}
