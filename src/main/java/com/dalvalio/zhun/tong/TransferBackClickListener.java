/*
 * Closes the transfer screen when its back control is clicked, by finishing the activity the
 * listener holds.
 */
package com.dalvalio.zhun.tong;

import android.view.View;

class TransferBackClickListener implements View.OnClickListener {

    final TransferActivity activity;

    TransferBackClickListener(TransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
