/*
 * Handler for the message fragment that forwards each message's what code to showState, on the
 * thread that created the handler.
 */
package com.dalvalio.zhun.tong.fragment;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {

    final MessageFragment fragment;

    MessageHandler(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        fragment.showState(msg.what);
    }
}
