/*
 * Closes UpdateUnitNameActivity through finish on click, without setting a result here.
 */
package com.dalvalio.zhun.tong;

import android.view.View;

class UpdateUnitNameCloseClickListener implements View.OnClickListener {
    final UpdateUnitNameActivity activity;

    UpdateUnitNameCloseClickListener(UpdateUnitNameActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
