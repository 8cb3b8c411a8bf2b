/*
 * Handles the submit feedback response: the progress dialog is closed, then the result dialog
 * shows the server content on code 1, the server message on any other code, or a fixed failure
 * text when the body is empty or parses to null. Request errors are posted through the activity's
 * handler, tagged with defaultType and carrying the failure as text.
 */
package com.dalvalio.zhun.tong;

import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalvalio.zhun.tong.bean.BaseSuggestResp;
import com.dalvalio.zhun.tong.http.RequestCallback;

class SuggestSubmitResponseCallback implements RequestCallback {

    final SuggestActivity activity;

    SuggestSubmitResponseCallback(SuggestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        activity.logger.info("commitSuggest resp:" + response);
        try {
            // The progress dialog is closed first, so every branch below runs with it already
            // closed.
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            if (!TextUtils.isEmpty(response)) {
                BaseSuggestResp resp = new Gson().fromJson(response, BaseSuggestResp.class);
                if (resp != null) {
                    if (resp.getCode() == 1) {
                        activity.showSubmitSuccessDialog((String) resp.getContent(), true);
                    } else {
                        activity.showSubmitSuccessDialog(resp.getMsg(), false);
                    }
                    return;
                }
            }
            activity.showSubmitSuccessDialog("反馈失败，请稍候再试", false);
        } catch (Exception e) {
            // A parse exception is only logged, so no result dialog appears in that case.
            activity.logger.error(e.getCause(), e.getMessage());
        }
    }

    @Override
    public void onError(int failCode, String error) {
        activity.logger.info("SuggestActivity failCode:" + failCode + " msg;" + error);
        Message msg = new Message();
        // arg1 carries defaultType so the handler accepts this message; for failCode 500 and the
        // error timeout, obj is the string 500:timeout.
        msg.arg1 = activity.defaultType;
        msg.obj = failCode + ":" + error;
        activity.handler.sendMessage(msg);
    }
}
