/*
 * Keeps the account field's clear button in step with its text and refreshes the login button
 * after every edit. onTextChanged can only reveal the button and afterTextChanged can only hide
 * it, so the button appears as soon as characters are typed and disappears only once the whole
 * field is empty.
 */
package com.dalvalio.zhun.tong;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class AccountTextWatcher implements TextWatcher {

  final LoginActivity activity;


  AccountTextWatcher(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  // 输入框有内容时显示清除按钮
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    if (s != null && !TextUtils.isEmpty(s.toString())) {
      // count > 0 means characters were inserted; a pure deletion leaves the button as it is.
      if (start >= 0 && count > 0) {
        if (activity.clearAccountButton.getVisibility() == View.INVISIBLE) {
          activity.clearAccountButton.setVisibility(View.VISIBLE);
        }
      }
    }
  }

  @Override
  public void afterTextChanged(Editable s) {
    if (s == null || TextUtils.isEmpty(s.toString())) {
      if (activity.clearAccountButton.getVisibility() == View.VISIBLE) {
        activity.clearAccountButton.setVisibility(View.INVISIBLE);
      }
    }
    // Runs on every edit, including ones that empty the field, so the login button always reflects
    // the current text.
    activity.updateLoginButton();
  }
}
