/*
 * Closes the message screen when its back control is clicked, by finishing the activity the
 * listener was built with.
 */
package com.dalvalio.zhun.tong;

import android.view.View;

class MessageBackClickListener implements View.OnClickListener {

    final MessageActivity activity;

    MessageBackClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
