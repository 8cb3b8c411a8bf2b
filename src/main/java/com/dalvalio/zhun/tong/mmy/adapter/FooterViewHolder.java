/*
 * Holds the loading footer row's view for the recharge-record list, with a reference back to the
 * adapter that created it.
 */
package com.dalvalio.zhun.tong.mmy.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FooterViewHolder extends RecyclerView.ViewHolder {
    final RechargeRecordAdapter adapter;

    public FooterViewHolder(RechargeRecordAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
