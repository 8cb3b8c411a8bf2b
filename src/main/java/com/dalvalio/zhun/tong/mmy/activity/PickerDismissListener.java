/*
 * Touch listener on the header overlay that closes the month picker when a touch is released below
 * the picker panel's bottom edge.
 */
package com.dalvalio.zhun.tong.mmy.activity;

import android.view.MotionEvent;
import android.view.View;

class PickerDismissListener implements View.OnTouchListener {
    final RechargeRecordActivity activity;

    PickerDismissListener(RechargeRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_UP && event.getY() > activity.binding.constraintRoot.getBottom()) {
            activity.setPickerVisible(false);
        }
        // Returning false leaves the event unconsumed, so the header view still handles it.
        return false;
    }
}
