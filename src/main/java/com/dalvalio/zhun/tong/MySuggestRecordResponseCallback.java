/*
 * Handles the feedback record list response: the JSON body is parsed into a SuggestRecord stored
 * on the activity, and a non-empty content list is put into the adapter and list view. A code of 1
 * leads to showView(2); any other code, an empty body, a null parse result or an exception leads
 * to showView(3). Request errors send message 3 through the activity's handler instead of calling
 * showView directly.
 */
package com.dalvalio.zhun.tong;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalvalio.zhun.tong.bean.SuggestRecord;
import com.dalvalio.zhun.tong.http.RequestCallback;

class MySuggestRecordResponseCallback implements RequestCallback {

    final MySuggestRecordActivity activity;

    MySuggestRecordResponseCallback(MySuggestRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String data) {
        try {
            if (!TextUtils.isEmpty(data)) {
                activity.suggestRecord = new Gson().fromJson(data, SuggestRecord.class);
                if (activity.suggestRecord != null) {
                    // Code 1 is the only success case; a code of 0, for example, goes straight to
                    // showView(3).
                    if (activity.suggestRecord.getCode() == 1) {
                        // An empty or null list shows the empty message but still reaches
                        // showView(2) below.
                        if (activity.suggestRecord.getContent() != null && activity.suggestRecord.getContent().size() > 0) {
                            activity.adapter.setData(activity.suggestRecord.getContent());
                            activity.listView.setAdapter(activity.adapter);
                            // isReqSuccess is set only when records were actually shown, and
                            // responses are marked read only in that case and only if hasNewResp
                            // is set.
                            activity.isReqSuccess = true;
                            if (activity.hasNewResp) {
                                activity.markAllRead();
                            }
                        } else {
                            activity.showEmptyView("你还没任何反馈");
                        }
                        activity.showView(2);
                    } else {
                        activity.showView(3);
                    }
                } else {
                    activity.showView(3);
                }
            } else {
                activity.showView(3);
            }
        } catch (Exception e) {
            // An unparsable body falls back to view 3 as well.
            activity.logger.error(e.getCause(), e.getMessage());
            activity.showView(3);
        }
    }

    @Override
    public void onError(int failCode, String msg) {
        activity.logger.info("failCode:" + failCode + " msg:" + msg);
        // The handler turns message 3 into showView(3) on its own thread, while onSuccess calls
        // showView directly.
        activity.handler.sendEmptyMessage(3);
    }
}
