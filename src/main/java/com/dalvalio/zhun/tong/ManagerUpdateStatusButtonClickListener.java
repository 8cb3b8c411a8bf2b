/*
 * Click handler for one status button in the manager update filter. It keeps that button and
 * passes it to the activity's selectStatusButton on every click.
 */
package com.dalvalio.zhun.tong;

import android.view.View;
import android.widget.Button;

class ManagerUpdateStatusButtonClickListener implements View.OnClickListener{
    final ManagerUpdateActivity activity;
    final Button button;
    ManagerUpdateStatusButtonClickListener(ManagerUpdateActivity activity, Button button){
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        // Selects the button given at construction, not v, through selectStatusButton.
        activity.selectStatusButton(button);
    }
}
