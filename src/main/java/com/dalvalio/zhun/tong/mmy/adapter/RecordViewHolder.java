/*
 * Looks up the views of one recharge-record row once, at construction, so the adapter's bind step
 * can set their text and visibility without more findViewById calls.
 */
package com.dalvalio.zhun.tong.mmy.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalvalio.zhun.tong.R;

public class RecordViewHolder extends RecyclerView.ViewHolder
{
    final RechargeRecordAdapter adapter;
    public TextView dateText = null;
    public TextView timeText = null;
    public TextView serialNumberText = null;
    public TextView nameText = null;
    public TextView typeText = null;
    public TextView counterpartyText = null;
    public TextView amountText = null;

    /**
     * Month header and footer are plain views whose visibility the adapter sets from the month
     * boundary flags.
     */
    public View monthHeader = null;
    public View monthFooter = null;

    public RecordViewHolder(RechargeRecordAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;

        // Each cast assumes the view with that id is a TextView; an id missing from the layout
        // leaves the field null.
        dateText = (TextView) view.findViewById(R.id.date_text);
        timeText = (TextView) view.findViewById(R.id.time_text);
        serialNumberText = (TextView)view.findViewById(R.id.serialnumber_text);

        nameText = (TextView) view.findViewById(R.id.name_text);
        typeText = (TextView) view.findViewById(R.id.type_text);
        counterpartyText = (TextView)view.findViewById(R.id.counterparty_text);
        amountText=(TextView)view.findViewById(R.id.amount_text);
        monthHeader = view.findViewById(R.id.month_header);
        monthFooter = view.findViewById(R.id.month_footer);
    }
}
