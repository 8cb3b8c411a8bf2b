package com.dalvalio.zhun.tong.adapter;

import android.widget.TextView;

/**
 * Views of one month header.
 */
class GroupViewHolder {
    final ConsumeExpandListAdapter adapter;
    TextView monthText;
    TextView yearText;

    GroupViewHolder(ConsumeExpandListAdapter adapter) {
        this.adapter = adapter;
    }
}
