package com.dalvalio.zhun.tong;

import android.view.View;

/**
 * The confirm button closes the result screen through finishWithResult, so the caller gets the
 * result.
 */
class ResultConfirmClickListener implements View.OnClickListener {
    final TransferResultActivity activity;

    ResultConfirmClickListener(TransferResultActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithResult();
    }
}
