/*
 * Handler created on the activity's thread in onCreate; it receives the delayed loading message
 * sent by setLoading(true) and reveals the wait view.
 */
package com.dalvalio.zhun.tong.mmy.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class RechargeHandler extends Handler {
    final RechargeRecordActivity activity;

    RechargeHandler(RechargeRecordActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if(msg.what == RechargeRecordActivity.loadingMessage) {
            // A response that arrived within the delay has already set loading to false, so the
            // wait view stays hidden.
            if(activity.loading) {
                activity.binding.waitView.setVisibility(View.VISIBLE);
            }
        }
    }
}
