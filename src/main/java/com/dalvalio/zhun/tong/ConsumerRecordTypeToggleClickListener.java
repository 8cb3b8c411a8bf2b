/*
 * Expands or collapses the extra type rows of the consumer record filter on each click. It works
 * on the activity's views directly, so both views must exist before the first click.
 */
package com.dalvalio.zhun.tong;

import android.view.View;

class ConsumerRecordTypeToggleClickListener implements View.OnClickListener {

    /**
     * The screen whose extraTypeRows and typeMoreIcon are toggled.
     */
    final ConsumerRecordActivity activity;

    ConsumerRecordTypeToggleClickListener(ConsumerRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Same toggle for the type rows: anything but GONE collapses, and the arrow icon follows.
        if (activity.extraTypeRows.getVisibility() == View.GONE) {
            activity.extraTypeRows.setVisibility(View.VISIBLE);
            activity.typeMoreIcon.setBackgroundResource(R.drawable.arrow_more_open);
        } else {
            activity.extraTypeRows.setVisibility(View.GONE);
            activity.typeMoreIcon.setBackgroundResource(R.drawable.arrow_more);
        }
    }
}
