/*
 * Turns a consumption-record response into ConsumerRecordActivity's list state and then signals
 * ConsumerRecordHandler. The response is decoded in two passes: first the BaseResp envelope, then
 * its data, written back to JSON and read as a ConsumeVO. The activity's pageIndex decides whether
 * the page replaces or extends consumeRecords. The handler increments pageIndex only after message
 * 2, so here it still holds the index of the page just requested.
 */
package com.dalvalio.zhun.tong;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalvalio.zhun.tong.bean.BaseResp;
import com.dalvalio.zhun.tong.bean.ConsumeVO;
import com.dalvalio.zhun.tong.http.RequestCallback;

/**
 * Loads one page of consumption records and reports the outcome to handler. Code 5 means no
 * records, 2 means loaded, 3 means failed.
 */
class ConsumerRecordCallback implements RequestCallback {
    final ConsumerRecordActivity activity;

    ConsumerRecordCallback(ConsumerRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String str) {
        ConsumerRecordActivity.log.debug(" getConsumerRecord : " + str);
        try {
            // An empty or null body sends no message, so the list keeps whatever status it already
            // showed.
            if (!TextUtils.isEmpty(str)) {
                BaseResp baseResp = new Gson().fromJson(str, BaseResp.class);
                if (baseResp != null) {
                    // Success needs the success flag, code 1 and non-null data together; any other
                    // envelope is reported as failure (3).
                    if (baseResp.getSuccess() && baseResp.getCode() == 1 && baseResp.getData() != null) {
                        // getData is serialised back to JSON and parsed again so that it can be
                        // read as a ConsumeVO.
                        String json = new Gson().toJson(baseResp.getData());
                        if (!TextUtils.isEmpty(json)) {
                            ConsumeVO consumeVO = new Gson().fromJson(json, ConsumeVO.class);
                            if (consumeVO != null) {
                                // A totalSize of 0 sends the empty code on any page, but the
                                // handler shows the empty state only when pageIndex is 1.
                                if (consumeVO.getTotalSize() == 0) {
                                    activity.handler.sendEmptyMessage(5);
                                } else {
                                    // Page 1 replaces the records; later pages go through
                                    // mergeRecords and are dropped when consumeRecords is null.
                                    if (activity.pageIndex == 1) {
                                        activity.consumeRecords = consumeVO;
                                    } else if (activity.consumeRecords != null) {
                                        activity.mergeRecords(consumeVO);
                                    }
                                    // The adapter gets new data only on page 1; on later pages
                                    // mergeRecords has already changed the object the adapter
                                    // holds, so a notify is enough.
                                    if (activity.pageIndex == 1) {
                                        activity.adapter.setData(activity.consumeRecords);
                                        // The adapter is attached only while the list has none, so
                                        // later page-1 loads just notify the adapter.
                                        if (activity.expandableList.getExpandableListAdapter() == null) {
                                            activity.expandableList.setAdapter(activity.adapter);
                                            activity.expandAllGroups(activity.consumeRecords);
                                            // loading becomes true on the first attachment, which
                                            // lets later message-1 loading states appear on page
                                            // 1.
                                            activity.loading = true;
                                        } else {
                                            activity.adapter.notifyDataSetChanged();
                                            activity.expandAllGroups(activity.consumeRecords);
                                        }
                                    } else {
                                        activity.adapter.notifyDataSetChanged();
                                        activity.expandAllGroups(activity.consumeRecords);
                                    }
                                    // Sent after the adapter is updated. Message 2 moves pageIndex
                                    // on, for example from 1 to 2, so the next pull-up asks for
                                    // page 2.
                                    activity.handler.sendEmptyMessage(2);
                                }
                            } else {
                                activity.handler.sendEmptyMessage(3);
                            }
                        } else {
                            activity.handler.sendEmptyMessage(3);
                        }
                    } else {
                        activity.handler.sendEmptyMessage(3);
                    }
                } else {
                    activity.handler.sendEmptyMessage(3);
                }
            }
        } catch (Exception e) {
            // A parse or UI exception is reported as failure (3) too.
            activity.handler.sendEmptyMessage(3);
            e.printStackTrace();
            ConsumerRecordActivity.log.error(e.getCause(), e.getMessage());
        }
    }

    @Override
    public void onError(int failCode, String msg) {
        ConsumerRecordActivity.log.error("GetConsumberRecord fail:" + failCode + ":" + msg);
        // A network failure maps to the same failure code, 3.
        activity.handler.sendEmptyMessage(3);
    }
}
