/*
 * Checks the typed amount before a transfer: it must parse as a double, be above 0 and not exceed
 * maxAvailable. A valid amount goes to activity.transfer and a click event is reported through
 * PageReporter. An amount above the maximum shows the limit, worded by intoOut; anything else
 * shows the invalid-number toast.
 */
package com.dalvalio.zhun.tong;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dalvalio.zhun.tong.util.DeviceInfo;
import com.dalvalio.zhun.tong.util.analytics.PageReporter;

class TransferSubmitClickListener implements View.OnClickListener {
    final TransferResultActivity activity;

    TransferSubmitClickListener(TransferResultActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.amountInput.getText() != null) {
            String amount = activity.amountInput.getText().toString();
            // Empty input does nothing and shows no toast.
            if (!TextUtils.isEmpty(amount)) {
                try {
                    // parseDouble trims surrounding spaces and accepts forms such as 1e2, which
                    // gives 100; NaN fails both comparisons and falls through to the
                    // invalid-number toast.
                    double amountValue = Double.parseDouble(amount);
                    // The maximum itself is allowed: with maxAvailable 200, an amount of 200 is
                    // transferred and 200.01 shows the limit toast.
                    if (amountValue > 0 && amountValue <= activity.maxAvailable) {
                        activity.transfer(amountValue);
                        PageReporter pageReporter = new PageReporter(activity);
                        pageReporter.sendClickEvent("TransferResultActivity"
                                , "JZTAPP_2017070613|61", null
                                , "TransferResultActivity");
                    } else if (amountValue > 0 && amountValue > activity.maxAvailable) {
                        if (activity.intoOut == 1) {
                            Toast.makeText(activity,"您最多可转入:" + DeviceInfo.formatMoney(activity.maxAvailable)
                                    ,Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity,"您最多可转出:" + DeviceInfo.formatMoney(activity.maxAvailable)
                                    , Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(activity,"请输入合法的数字",Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Non-numeric text lands here through NumberFormatException and gets the same
                    // toast as zero or negative amounts.
                    activity.log.error(e.getCause(), e.getMessage());
                    Toast.makeText(activity,"请输入合法的数字",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
