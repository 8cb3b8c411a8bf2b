/*
 * Fills the message fragment's list from a request reply and sets its state: 2 after a parsed
 * reply, 3 for an empty reply, a missing envelope or data, a request error or an exception. The
 * data part of the BaseResp envelope is serialized back to JSON and read as a PageList, whose
 * items go into a new MessageAdapter.
 */
package com.dalvalio.zhun.tong.fragment;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalvalio.zhun.tong.adapter.MessageAdapter;
import com.dalvalio.zhun.tong.bean.BaseResp;
import com.dalvalio.zhun.tong.bean.PageList;
import com.dalvalio.zhun.tong.http.RequestCallback;

class MessageResponseCallback implements RequestCallback {

    final MessageFragment fragment;

    MessageResponseCallback(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String resp) {
        try {
            if (!TextUtils.isEmpty(resp)) {
                BaseResp data = new Gson().fromJson(resp, BaseResp.class);
                if (data == null || data.getData() == null) {
                    fragment.showState(3);
                } else {
                    String json = new Gson().toJson(data.getData());
                    PageList list = new Gson().fromJson(json, PageList.class);
                    // State 2 is still shown when the page list or its items are null; the list
                    // view then keeps its previous adapter.
                    if (list != null && list.getDatas() != null) {
                        MessageAdapter adapter = new MessageAdapter(fragment.context);
                        adapter.setMessages(list.getDatas());
                        fragment.listView.setAdapter(adapter);
                    }
                    fragment.showState(2);
                }
            } else {
                fragment.showState(3);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions and request errors set state 3 by posting through the fragment's handler
            // rather than calling showState directly.
            fragment.handler.sendEmptyMessage(3);
        }
    }

    @Override
    public void onError(int failCode, String msg) {
        fragment.logger.debug("MessageFragment failCode:" + failCode + " msg:" + msg);
        fragment.handler.sendEmptyMessage(3);
    }
}
