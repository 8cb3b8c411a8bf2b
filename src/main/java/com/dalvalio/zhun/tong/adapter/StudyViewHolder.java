package com.dalvalio.zhun.tong.adapter;

import android.widget.TextView;

/**
 * Views of one study row.
 */
class StudyViewHolder {
    TextView titleText;
    TextView dateText;

    StudyViewHolder(StudyItemAdapter adapter) {
    }
}
