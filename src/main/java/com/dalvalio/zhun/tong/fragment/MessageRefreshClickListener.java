/*
 * Click listener on the message fragment that reloads the message list each time the bound view is
 * tapped.
 */
package com.dalvalio.zhun.tong.fragment;

import android.view.View;

class MessageRefreshClickListener implements View.OnClickListener {
    final MessageFragment fragment;

    MessageRefreshClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadMessages();
    }
}
