/*
 * Update button of the main page's version dialog: it closes the dialog, then opens the version's
 * download URL through DeviceInfo, or shows a toast when the version info or its URL is missing.
 */
package com.dalvalio.zhun.tong.fragment;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dalvalio.zhun.tong.bean.AppVersionInfo;
import com.dalvalio.zhun.tong.util.DeviceInfo;

class MainPageUpdateClickListener implements View.OnClickListener {

    final MainPageFragment fragment;
    final Dialog dialog;
    final AppVersionInfo versionInfo;

    MainPageUpdateClickListener(MainPageFragment fragment, Dialog dialog, AppVersionInfo versionInfo) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.versionInfo = versionInfo;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means the dialog closes on either branch.
        dialog.dismiss();
        if (versionInfo != null && !TextUtils.isEmpty(versionInfo.getUrl())) {
            DeviceInfo.openUrl(fragment.activity, versionInfo.getUrl());
        } else {
            Toast.makeText(fragment.activity, "下载链接异常", Toast.LENGTH_SHORT).show();
        }
    }
}
