/*
 * Handles the reply to a transfer of amount. It closes the progress dialog, then shows a result
 * dialog with BaseResp's message, passing true only on success. On success it sets resultChanged
 * and rewrites the balance line as maxAvailable minus amount, formatted by DeviceInfo.formatMoney.
 * Network errors go through the activity's handler as a defaultMode message.
 */
package com.dalvalio.zhun.tong;

import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalvalio.zhun.tong.bean.BaseResp;
import com.dalvalio.zhun.tong.http.RequestCallback;
import com.dalvalio.zhun.tong.util.DeviceInfo;

class TransferResultCallback implements RequestCallback {
    final TransferResultActivity activity;
    final double amount;

    TransferResultCallback(TransferResultActivity activity, double amount){
        this.activity = activity;
        this.amount = amount;
    }

    @Override
    public void onSuccess(String str) {
        activity.log.debug("TransferResultActivity resp:" + str);
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        if (TextUtils.isEmpty(str)) {
            // An empty body shows a generic failure; the next check is its mirror, so only one of
            // the two branches runs.
            activity.showResultDialog("转帐失败", false);
        }
        if (!TextUtils.isEmpty(str)) {
            BaseResp baseResp = new Gson().fromJson(str, BaseResp.class);
            if (baseResp != null) {
                if (!baseResp.getSuccess()) {
                    // A rejected transfer shows the server's msg text, and the screen stays open.
                    activity.showResultDialog(baseResp.getMsg(), false);
                } else {
                    activity.resultChanged = true;
                    // maxAvailable is not changed here. For example, a maximum of 500 and a
                    // transfer of 120 show 380.
                    if (activity.intoOut == 1) {
                        activity.balanceText.setText("可转入金额:" + DeviceInfo
                                .formatMoney(activity.maxAvailable - amount));
                    } else {
                        activity.titleText.setText("转出金额");
                        activity.balanceText.setText("可转出金额:" + DeviceInfo
                                .formatMoney(activity.maxAvailable - amount));
                    }
                    activity.showResultDialog(baseResp.getMsg(), true);
                }
            } else {
                activity.showResultDialog("转帐失败", false);
            }
        }
    }

    @Override
    public void onError(int failCode, String msg) {
        Message message = new Message();
        // what = defaultMode is the code TransferResultHandler acts on; obj holds msg and failCode
        // joined by a colon, used as the dialog text.
        message.what = activity.defaultMode;
        message.obj = msg + ":" + failCode;
        activity.handler.sendMessage(message);
        activity.log.debug("TransferResultActivity failCode:" + failCode + " msg:" + msg);
    }
}
