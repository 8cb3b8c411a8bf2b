/*
 * Opens TransferResultActivity for the selected sub-account, passing its pin and channel, the
 * activity's totalAmount and 1 as the last argument.
 */
package com.dalvalio.zhun.tong;

import android.view.View;
import android.widget.Toast;

class TransferInClickListener implements View.OnClickListener {
    final TransferActivity activity;

    TransferInClickListener(TransferActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A missing, zero or negative total blocks the transfer and shows a toast.
        if (activity.totalAmount == null || activity.totalAmount <= 0) {
            Toast.makeText(activity,"总分配余额不足",Toast.LENGTH_SHORT).show();
        } else {
            // selectedSubAccount is dereferenced here, so it must be set first;
            // TransferAccountCallback sets it on a successful load.
            TransferResultActivity.start(activity
                    , activity.selectedSubAccount.getPin()
                    , activity.selectedSubAccount.getChannel()
                    , activity.totalAmount, 1);
        }
    }
}
