package com.dalvalio.zhun.tong.fragment;

import android.view.View;
import android.widget.Button;

class ManagerOpenButtonListener implements View.OnClickListener {

    final ManagerFragment fragment;
    final Button button;

    ManagerOpenButtonListener(ManagerFragment FragmentManager, Button button) {
        this.fragment = FragmentManager;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        // Passes the button bound at construction, not the clicked view, to selectDay.
        fragment.selectDay(button);
    }
}
