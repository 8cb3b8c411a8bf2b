package com.dalvalio.zhun.tong.fragment;

import android.view.View;
import android.widget.Button;

class ManagerResetButtonListener implements View.OnClickListener {

    final ManagerFragment fragment;
    final Button button;

    ManagerResetButtonListener(ManagerFragment FragmentManager, Button button) {
        this.fragment = FragmentManager;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        // Same action as the close listener: the bound button goes to selectOrder.
        fragment.selectOrder(button);
    }
}
