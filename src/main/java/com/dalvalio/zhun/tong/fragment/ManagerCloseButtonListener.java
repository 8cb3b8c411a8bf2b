package com.dalvalio.zhun.tong.fragment;

import android.view.View;
import android.widget.Button;

class ManagerCloseButtonListener implements View.OnClickListener {

    final ManagerFragment fragment;
    final Button button;

    ManagerCloseButtonListener(ManagerFragment FragmentManager, Button button) {
        this.fragment = FragmentManager;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        // Forwards the bound button to selectOrder; the clicked view is ignored.
        fragment.selectOrder(button);
    }
}
