package com.dalvalio.zhun.tong.adapter;

import android.widget.TextView;

/**
 * Views of one month header.
 */
class GroupViewHolder {
    TextView monthText;
    TextView yearText;

    GroupViewHolder(ConsumeExpandListAdapter adapter) {
    }
}
