/*
 * Keeps the login button in step with the password field. Only afterTextChanged acts; the other
 * two callbacks are empty because TextWatcher requires them.
 */
package com.dalvalio.zhun.tong;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Refreshes the login button state after every edit of the password field.
 */
class PasswordTextWatcher implements TextWatcher {

    final LoginActivity activity;

    PasswordTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every change, including deletions that empty the field.
        activity.updateLoginButton();
    }
}
