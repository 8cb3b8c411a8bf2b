/*
 * Empties the account input when clicked; setText("") notifies the field's text watchers just like
 * a user edit.
 */
package com.dalvalio.zhun.tong;

import android.view.View;

class ClearAccountClickListener implements View.OnClickListener {

  final LoginActivity activity;

  ClearAccountClickListener(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.accountInput.setText("");
  }
}
