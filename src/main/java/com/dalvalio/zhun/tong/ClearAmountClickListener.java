/*
 * Click handler that empties the transfer screen's amountInput by setting its text to the empty
 * string.
 */
package com.dalvalio.zhun.tong;

import android.view.View;

class ClearAmountClickListener implements View.OnClickListener {
    final TransferResultActivity activity;

    ClearAmountClickListener(TransferResultActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.amountInput.setText("");
    }
}
