/*
 * Reads the account query response: it decodes BaseResp, writes its data back to JSON and parses
 * it as AccountVO. It then copies the top-level available amount, the sub-account list and the
 * master account into TransferActivity before updateViews. selectedSubAccount starts as the master
 * account, whose pin, channel and balance the transfer buttons use.
 */
package com.dalvalio.zhun.tong;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalvalio.zhun.tong.bean.AccountVO;
import com.dalvalio.zhun.tong.bean.BaseResp;
import com.dalvalio.zhun.tong.http.RequestCallback;

/**
 * Handles the account query for TransferActivity. Loaded sub-accounts keep the balance state set
 * before the request; every other path except an empty data payload ends in a state switch.
 */
class TransferAccountCallback implements RequestCallback {
    final TransferActivity activity;

    TransferAccountCallback(TransferActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                BaseResp baseResp = new Gson().fromJson(str, BaseResp.class);
                // A failed envelope switches to stateTransfer directly, while onError posts the
                // same state through handler.
                if (baseResp != null && baseResp.getSuccess()) {
                    String jsonStr = new Gson().toJson(baseResp.getData());
                    if (!TextUtils.isEmpty(jsonStr)) {
                        AccountVO accountVO = new Gson().fromJson(jsonStr
                                , AccountVO.class);
                        if (accountVO != null && accountVO.getSubAccountList() != null) {
                            // totalAmount comes from the account's top-level available amount, not
                            // from a sub-account; TransferInClickListener checks it before a
                            // transfer in.
                            activity.totalAmount = accountVO.getAvailableAmount();
                            activity.subAccountList = accountVO.getSubAccountList();
                            activity.selectedSubAccount = accountVO.getMasterVO();
                            activity.updateViews();
                        } else {
                            // Without a sub-account list the empty state is shown.
                            activity.switchState(activity.stateEmpty);
                        }
                    }
                } else {
                    activity.switchState(activity.stateTransfer);
                }
            } else {
                activity.switchState(activity.stateTransfer);
            }
        } catch (Exception e) {
            activity.switchState(activity.stateTransfer);
            e.printStackTrace();
            activity.log.error(e.getCause(), e.getMessage());
        }
    }

    @Override
    public void onError(int failCode, String msg) {
        activity.log.debug("failCode:" + failCode + "  | msg:" + msg);
        // arg1 carries the state. TransferHandler switches only when arg1 is greater than 0, so
        // stateTransfer must be positive to take effect.
        activity.handler.obtainMessage(0, activity.stateTransfer, 0).sendToTarget();
    }
}
