/*
 * Applies the filter: it hides the dialog, restarts paging at page 1, replaces consumeRecords with
 * an empty ConsumeVO and reloads. Any exception is logged, not thrown.
 */
package com.dalvalio.zhun.tong;

import android.view.View;

import com.dalvalio.zhun.tong.bean.ConsumeVO;

class ConsumerRecordApplyFilterClickListener implements View.OnClickListener {
    final ConsumerRecordActivity activity;

    ConsumerRecordApplyFilterClickListener(ConsumerRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.hideFilterDialog();
            // Page 1 makes ConsumerRecordCallback replace the records instead of merging into
            // them.
            activity.pageIndex = 1;
            activity.consumeRecords = new ConsumeVO();
            activity.loadConsumeRecords();
        } catch (Exception e) {
            ConsumerRecordActivity.log.error(e.getCause(), e.getMessage());
        }
    }
}
