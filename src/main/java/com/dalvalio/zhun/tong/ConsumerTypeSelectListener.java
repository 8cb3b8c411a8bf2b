/*
 * Toggles a single selection among ConsumerRecordActivity's type buttons, kept in
 * selectedTypeButton. Clicking the selected button clears the choice; clicking another marks it
 * with the selected drawable and colour.
 */
package com.dalvalio.zhun.tong;

import android.view.View;
import android.widget.Button;

class ConsumerTypeSelectListener implements View.OnClickListener {
    final ConsumerRecordActivity activity;
    final Button button;

    ConsumerTypeSelectListener(ConsumerRecordActivity activity,Button button){
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectedTypeButton == button) {
            activity.selectedTypeButton.setBackgroundResource(R.drawable.btn_unselect_bg_selector);
            activity.selectedTypeButton.setTextColor(activity.getResources().getColor(R.color.cf777797));
            activity.selectedTypeButton = null;
        } else {
            activity.selectedTypeButton = button;
            activity.selectedTypeButton.setBackgroundResource(R.drawable.btn_unselect_bg);
            activity.selectedTypeButton.setTextColor(activity.getResources().getColor(R.color.cc8c8c8));
        }
        // Resets the button chosen before this click. When the same button was clicked again,
        // previousTypeButton is that button and gets the unselected look once more.
        if (activity.previousTypeButton != null) {
            activity.previousTypeButton.setBackgroundResource(R.drawable.btn_unselect_bg_selector);
            activity.previousTypeButton.setTextColor(activity.getResources().getColor(R.color.cf777797));
        }
        // Keeps previousTypeButton equal to selectedTypeButton after each click, so the next click
        // knows which button to reset; it is null after a deselect.
        activity.previousTypeButton = activity.selectedTypeButton;
    }
}
