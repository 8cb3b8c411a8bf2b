package com.dalvalio.zhun.tong.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.dalvalio.zhun.tong.TransferResultActivity;
import com.dalvalio.zhun.tong.bean.AccountVO.SubAccountVO;

/**
 * Plus button of a sub-account row: opens the transfer screen in mode 1 (transfer in), with the
 * total available amount as the upper limit.
 */
class PlusButtonClickListener implements View.OnClickListener {
    final AccountVOAdapter adapter;
    final SubAccountVO record;

    PlusButtonClickListener(AccountVOAdapter adapter, SubAccountVO record) {
        this.adapter = adapter;
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        double totalAmount = adapter.price != null ? adapter.price : 0.00;
        if (totalAmount <= 0) {
            Toast.makeText(adapter.context, "总分配余额不足", Toast.LENGTH_SHORT).show();
        } else {
            TransferResultActivity.start((Activity) adapter.context, record.getPin(), record.getChannel(), totalAmount, 1);
        }
    }
}
