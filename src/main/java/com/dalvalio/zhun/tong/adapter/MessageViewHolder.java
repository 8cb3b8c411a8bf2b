package com.dalvalio.zhun.tong.adapter;

import android.widget.TextView;

/**
 * Views of one message row.
 */
class MessageViewHolder {
    TextView titleText;
    TextView timeText;
    TextView detailText;

    MessageViewHolder(MessageAdapter adapter) {
    }
}
