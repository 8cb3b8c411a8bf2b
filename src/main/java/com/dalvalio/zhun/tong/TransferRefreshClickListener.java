/*
 * Reloads the account information by calling the transfer activity's loadAccountInfo when the
 * refresh control is clicked.
 */
package com.dalvalio.zhun.tong;

import android.view.View;

class TransferRefreshClickListener implements View.OnClickListener {

    final TransferActivity activity;

    TransferRefreshClickListener(TransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadAccountInfo();
    }
}
