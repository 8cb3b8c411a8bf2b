package com.dalvalio.zhun.tong.fragment;

import android.view.View;
import android.widget.Button;

class SortClickButtonListener implements View.OnClickListener {

    final ManagerFragment fragment;
    final Button button;

    SortClickButtonListener(ManagerFragment fragment, Button button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        // Same action as the order button: the bound button goes to selectOrder.
        fragment.selectOrder(button);
    }
}
