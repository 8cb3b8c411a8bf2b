package com.dalvalio.zhun.tong.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.dalvalio.zhun.tong.TransferResultActivity;
import com.dalvalio.zhun.tong.bean.AccountVO.SubAccountVO;

/**
 * Minus button of a sub-account row: opens the transfer screen in mode 2 (transfer out), with the
 * row's balance as the upper limit.
 */
class SubButtonClickListener implements View.OnClickListener {
    final AccountVOAdapter adapter;
    final SubAccountVO record;

    SubButtonClickListener(AccountVOAdapter adapter, SubAccountVO record) {
        this.adapter = adapter;
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        double availableAmount = record.getAvailableAmount() != null ? record.getAvailableAmount() : 0.00;
        if (availableAmount <= 0) {
            Toast.makeText(adapter.context, "无余额可转出", Toast.LENGTH_SHORT).show();
        } else {
            TransferResultActivity.start((Activity) adapter.context, record.getPin(), record.getChannel(), availableAmount, 2);
        }
    }
}
