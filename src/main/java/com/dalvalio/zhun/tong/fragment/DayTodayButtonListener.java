/*
 * Forwards the button bound at construction, not the clicked view, to fragment.selectDay whenever
 * a view using this listener is clicked.
 */
package com.dalvalio.zhun.tong.fragment;

import android.view.View;
import android.widget.Button;

class DayTodayButtonListener implements View.OnClickListener {
  final ManagerFragment fragment;
  final Button button;

  DayTodayButtonListener(ManagerFragment fragment, Button button) {
    this.fragment = fragment;
    this.button = button;
  }

  @Override
  public void onClick(View v) {
    fragment.selectDay(button);
  }
}
