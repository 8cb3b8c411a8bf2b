package com.dalvalio.zhun.tong;

import android.view.View;

/**
 * The close button closes the result screen through finishWithResult, so the caller gets the
 * result.
 */
class TransferResultCloseClickListener implements View.OnClickListener {
    final TransferResultActivity activity;

    TransferResultCloseClickListener(TransferResultActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithResult();
    }
}
