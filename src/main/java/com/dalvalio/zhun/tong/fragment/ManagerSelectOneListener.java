package com.dalvalio.zhun.tong.fragment;

import android.view.View;
import android.widget.Button;

class ManagerSelectOneListener implements View.OnClickListener {

    final ManagerFragment fragment;
    final Button button;

    ManagerSelectOneListener(ManagerFragment managerFragment, Button button) {
        this.fragment = managerFragment;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        fragment.selectStatus(button);
        // The status is stored as the string "1", not as an int.
        fragment.status = String.valueOf(1);
    }
}
