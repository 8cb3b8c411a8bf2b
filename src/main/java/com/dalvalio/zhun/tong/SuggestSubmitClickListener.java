/*
 * Checks the feedback form before submitting: a type must be chosen and either trimmed text or at
 * least one image must be present; otherwise a toast says what is missing.
 */
package com.dalvalio.zhun.tong;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class SuggestSubmitClickListener implements View.OnClickListener {

    final SuggestActivity activity;

    SuggestSubmitClickListener(SuggestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String content = null;
        if (activity.contentInput.getText() != null) {
            content = activity.contentInput.getText().toString().trim();
        }
        // A type id of zero or below means none was chosen, and it is checked first, so that
        // message wins when both are missing.
        if (activity.selectedTypeId <= 0) {
            Toast.makeText(activity, "请输入反馈问题类型", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(content) && activity.selectedImages.size() <= 0) {
            Toast.makeText(activity, R.string.suggest_input_can_not_blank, Toast.LENGTH_SHORT).show();
        } else {
            activity.commitSuggest(activity.selectedTypeId, content);
        }
    }
}
