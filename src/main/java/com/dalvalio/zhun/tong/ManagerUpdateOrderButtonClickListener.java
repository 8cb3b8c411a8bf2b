/*
 * Forwards a click to ManagerUpdateActivity.selectOrderButton with the button bound at
 * construction, not the clicked view passed to onClick.
 */
package com.dalvalio.zhun.tong;

import android.view.View;
import android.widget.Button;

class ManagerUpdateOrderButtonClickListener implements View.OnClickListener{
    final ManagerUpdateActivity activity;
    final Button button;
    ManagerUpdateOrderButtonClickListener(ManagerUpdateActivity activity, Button button){
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        activity.selectOrderButton(button);
    }
}
