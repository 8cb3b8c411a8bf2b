/*
 * Click listener bound to one button in the manager fragment; each click passes that same button
 * to the fragment's day selection.
 */
package com.dalvalio.zhun.tong.fragment;

import android.view.View;
import android.widget.Button;

class DayHalfButtonListener implements View.OnClickListener {

    final ManagerFragment fragment;
    final Button button;

    DayHalfButtonListener(ManagerFragment fragment, Button button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        fragment.selectDay(button);
    }
}
