/*
 * Keeps the activity's clearImage in step with the amount text: onTextChanged shows it once
 * characters are inserted into non-empty text, and afterTextChanged hides it when the text ends up
 * empty. Each switch fires only from the opposite visibility.
 */
package com.dalvalio.zhun.tong;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class AmountTextWatcher implements TextWatcher {
    final TransferResultActivity activity;

    AmountTextWatcher(TransferResultActivity activity){
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s != null && !TextUtils.isEmpty(s.toString())) {
            // Only insertions (count > 0) reveal the icon; a deletion that leaves text behind
            // keeps the current visibility.
            if (start >= 0 && count > 0) {
                if (activity.clearImage.getVisibility() == View.INVISIBLE) {
                    activity.clearImage.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s) || TextUtils.isEmpty(s.toString())) {
            if (activity.clearImage.getVisibility() == View.VISIBLE) {
                activity.clearImage.setVisibility(View.INVISIBLE);
            }
        }
    }
}
