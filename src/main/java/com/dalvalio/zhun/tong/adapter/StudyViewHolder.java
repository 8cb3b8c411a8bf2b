package com.dalvalio.zhun.tong.adapter;

import android.widget.TextView;

/**
 * Views of one study row.
 */
class StudyViewHolder {
    final StudyItemAdapter adapter;
    TextView titleText;
    TextView dateText;

    StudyViewHolder(StudyItemAdapter adapter) {
        this.adapter = adapter;
    }
}
