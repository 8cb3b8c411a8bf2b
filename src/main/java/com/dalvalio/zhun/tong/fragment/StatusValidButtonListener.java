/*
 * Marks the bound button as the selected status in the manager fragment, then stores status as the
 * string "1".
 */
package com.dalvalio.zhun.tong.fragment;

import android.view.View;
import android.widget.Button;

class StatusValidButtonListener implements View.OnClickListener {

    final ManagerFragment fragment;
    final Button button;

    StatusValidButtonListener(ManagerFragment fragment, Button button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        fragment.selectStatus(button);
        // String.valueOf(1) gives "1", so status holds text, not a number.
        fragment.status = String.valueOf(1);
    }
}
