/*
 * Opens TransferResultActivity for the selected sub-account using that sub-account's own available
 * amount rather than the total, with 2 as the last argument. A balance of zero or less shows a
 * toast instead.
 */
package com.dalvalio.zhun.tong;

import android.view.View;
import android.widget.Toast;

class TransferOutClickListener implements View.OnClickListener {
    final TransferActivity activity;

    TransferOutClickListener(TransferActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null available amount counts as 0.00, so it reaches the no-balance toast instead of
        // failing on unboxing.
        double availableAmount = activity.selectedSubAccount.getAvailableAmount() != null ?
                activity.selectedSubAccount.getAvailableAmount() : 0.00;
        if (availableAmount <= 0) {
            Toast.makeText(activity,"无余额可转出",Toast.LENGTH_SHORT).show();
        } else {
            TransferResultActivity.start(activity
                    , activity.selectedSubAccount.getPin()
                    , activity.selectedSubAccount.getChannel()
                    , availableAmount, 2);
        }
    }
}
