/*
 * Request callback that ignores the outcome: onSuccess and onError both return without touching
 * the activity, so any response or failure is dropped.
 */
package com.dalvalio.zhun.tong;

import com.dalvalio.zhun.tong.http.RequestCallback;

class MySuggestRecordEmptyCallback implements RequestCallback {

    final MySuggestRecordActivity activity;

    MySuggestRecordEmptyCallback(MySuggestRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String data) {

    }

    @Override
    public void onError(int failCode, String msg) {

    }
}
