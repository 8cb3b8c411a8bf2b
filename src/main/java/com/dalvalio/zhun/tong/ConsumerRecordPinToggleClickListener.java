/*
 * Toggles the activity's extra pin rows between shown and gone on each click, and swaps the arrow
 * icon's background to the open or closed drawable to match.
 */
package com.dalvalio.zhun.tong;

import android.view.View;

class ConsumerRecordPinToggleClickListener implements View.OnClickListener {

    final ConsumerRecordActivity activity;

    ConsumerRecordPinToggleClickListener(ConsumerRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only GONE counts as collapsed, so rows left INVISIBLE are treated as shown and get
        // hidden.
        if (activity.extraPinRows.getVisibility() == View.GONE) {
            activity.extraPinRows.setVisibility(View.VISIBLE);
            activity.pinMoreIcon.setBackgroundResource(R.drawable.arrow_more_open);
        } else {
            activity.extraPinRows.setVisibility(View.GONE);
            activity.pinMoreIcon.setBackgroundResource(R.drawable.arrow_more);
        }
    }
}
