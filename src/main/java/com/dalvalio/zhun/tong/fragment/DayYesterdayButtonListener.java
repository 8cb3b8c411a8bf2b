package com.dalvalio.zhun.tong.fragment;

import android.view.View;
import android.widget.Button;

class DayYesterdayButtonListener implements View.OnClickListener {
  final ManagerFragment fragment;
  final Button button;
  DayYesterdayButtonListener(ManagerFragment fragment, Button button) {
    this.fragment = fragment;
    this.button = button;
  }

  @Override
  public void onClick(View v) {
    // Same handling as the other day buttons: selectDay with the button bound at construction.
    fragment.selectDay(button);
  }//end onclick
}
