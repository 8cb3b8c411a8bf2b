/*
 * Holds one sub-account row's views, including its minus and plus buttons; the constructor keeps
 * no adapter reference.
 */
package com.dalvalio.zhun.tong.adapter;

import android.widget.TextView;

/**
 * Views of one sub-account row.
 */
class AccountViewHolder {
    TextView accountText;
    TextView amountText;
    TextView subButton;
    TextView plusButton;
    TextView divider;

    AccountViewHolder(AccountVOAdapter adapter) {
    }
}
