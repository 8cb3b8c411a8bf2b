/*
 * Marks its bound button through selectStatus, then sets fragment.status to the string "2". The
 * value stays until another status button or the reset listener replaces it.
 */
package com.dalvalio.zhun.tong.fragment;

import android.view.View;
import android.widget.Button;

class StatusInvalidButtonListener implements View.OnClickListener {
  final ManagerFragment fragment;

  final Button button;

  StatusInvalidButtonListener(ManagerFragment fragment, Button button) {
    this.fragment = fragment;
    this.button = button;
  }

  @Override
  public void onClick(View v) {
    fragment.selectStatus(button);
    fragment.status = String.valueOf(2);
  }
}
