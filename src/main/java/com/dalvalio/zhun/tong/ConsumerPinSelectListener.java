/*
 * Toggles a single selection among ConsumerRecordActivity's pin buttons, kept in
 * selectedPinButton. Clicking the selected button clears the choice and gives it the unselected
 * look; clicking another selects it with the other drawable and colour.
 */
package com.dalvalio.zhun.tong;

import android.view.View;
import android.widget.Button;

class ConsumerPinSelectListener implements View.OnClickListener {
    final ConsumerRecordActivity activity;
    final Button button;

    ConsumerPinSelectListener(ConsumerRecordActivity activity,Button button){
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectedPinButton == button) {
            activity.selectedPinButton.setBackgroundResource(R.drawable.btn_unselect_bg_selector);
            activity.selectedPinButton.setTextColor(activity.getResources().getColor(R.color.cf777797));
            activity.selectedPinButton = null;
        } else {
            activity.selectedPinButton = button;
            activity.selectedPinButton.setBackgroundResource(R.drawable.btn_unselect_bg);
            activity.selectedPinButton.setTextColor(activity.getResources().getColor(R.color.cc8c8c8));
        }
        // Resets the button chosen before this click. When the clicked button was already
        // selected, previousPinButton is that same button, so it gets the unselected look again.
        if (activity.previousPinButton != null) {
            activity.previousPinButton.setBackgroundResource(R.drawable.btn_unselect_bg_selector);
            activity.previousPinButton.setTextColor(activity.getResources().getColor(R.color.cf777797));
        }
        // Keeps previousPinButton equal to selectedPinButton after every click, so the next click
        // knows which button to reset; it is null after a deselect.
        activity.previousPinButton = activity.selectedPinButton;
    }
}
