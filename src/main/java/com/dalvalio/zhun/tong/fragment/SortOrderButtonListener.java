/*
 * Click listener bound to one sort button in the manager fragment; each click hands that button to
 * the fragment's order selection.
 */
package com.dalvalio.zhun.tong.fragment;

import android.view.View;
import android.widget.Button;

class SortOrderButtonListener implements View.OnClickListener {

    final ManagerFragment fragment;
    final Button button;

    SortOrderButtonListener(ManagerFragment fragment, Button button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        fragment.selectOrder(button);
    }
}
