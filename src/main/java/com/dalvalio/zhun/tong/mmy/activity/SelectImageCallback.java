/*
 * Adapter listener for the image picker: reaching the adapter's limit shows an alert with the
 * too-many message, and each selection change refreshes the activity's count title.
 */
package com.dalvalio.zhun.tong.mmy.activity;

import android.os.Bundle;

import com.jd.jzt.common.dialog.SimpleAlertDialog;
import com.dalvalio.zhun.tong.R;
import com.dalvalio.zhun.tong.mmy.adapter.OnImageSelectListener;

class SelectImageCallback implements OnImageSelectListener {
    final SelectImageActivity activity;

    SelectImageCallback(SelectImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLimitReached() {
        SimpleAlertDialog dialog = new SimpleAlertDialog();
        Bundle bundle = new Bundle();
        // The message goes in as the "content" argument, and the same string tags the dialog in
        // the framework FragmentManager.
        bundle.putString("content", activity.getResources().getString(R.string.text_selectimage_too_many));
        dialog.setArguments(bundle);
        dialog.show(activity.getFragmentManager(), "content");
    }

    @Override
    public void onSelectionChanged() {
        activity.updateTitle(activity.adapter.getSelectedImages(false).size());
    }
}
