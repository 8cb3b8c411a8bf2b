/*
 * Plain holder for the nine views of one consumption row; the fields are set from outside, and the
 * constructor keeps no adapter reference.
 */
package com.dalvalio.zhun.tong.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Views of one consumption record row.
 */
class ChildViewHolder {
    TextView dayLabel;
    TextView daysText;
    TextView timeText;
    View divider;
    TextView channelText;
    TextView planIdText;
    TextView showDateText;
    TextView swiftNumberText;
    TextView amountText;

    ChildViewHolder(ConsumeExpandListAdapter adapter) {
    }
}
