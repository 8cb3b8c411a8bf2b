/*
 * Closes the message tip screen when its back control is clicked, by finishing the activity the
 * listener holds.
 */
package com.dalvalio.zhun.tong;

import android.view.View;

class MessageTipBackClickListener implements View.OnClickListener {

    final MessageTipActivity activity;

    MessageTipBackClickListener(MessageTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
