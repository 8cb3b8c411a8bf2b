package com.dalvalio.zhun.tong.fragment;

import android.view.View;
import android.widget.Button;

class ManagerClearSelectionListener implements View.OnClickListener {

    final ManagerFragment fragment;
    final Button button;

    ManagerClearSelectionListener(ManagerFragment FragmentManager, Button button) {
        this.fragment = FragmentManager;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        fragment.selectStatus(button);
        // A null status means no status filter. It is set after the button is marked as selected.
        fragment.status = null;
    }
}
