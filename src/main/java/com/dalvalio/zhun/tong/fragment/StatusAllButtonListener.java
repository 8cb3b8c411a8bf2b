/*
 * Marks the bound button as the selected status in the manager fragment, then sets the fragment's
 * status field to null.
 */
package com.dalvalio.zhun.tong.fragment;

import android.view.View;
import android.widget.Button;

class StatusAllButtonListener implements View.OnClickListener {

    final ManagerFragment fragment;
    final Button button;

    StatusAllButtonListener(ManagerFragment fragment, Button button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        fragment.selectStatus(button);
        // Null is this button's status value, as opposed to "1" from the other status button.
        fragment.status = null;
    }
}
