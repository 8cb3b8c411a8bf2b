/*
 * Drives the mine page's version check: onFinished shows a loading tip, onVersionAvailable hides
 * it and shows either the update dialog or the confirm dialog, and onMessage posts versionMessage
 * to the fragment's handler, which hides the tip and shows the confirm dialog.
 */
package com.dalvalio.zhun.tong.fragment;

import com.dalvalio.zhun.tong.bean.AppVersionInfo;
import com.dalvalio.zhun.tong.util.DeviceInfo;
import com.dalvalio.zhun.tong.util.VersionCallback;

class MineVersionCheckCallback implements VersionCallback {

    final MineFragment fragment;

    MineVersionCheckCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVersionAvailable(AppVersionInfo versionInfo) {
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
        // Only a positive code greater than the installed one leads to the update dialog; e.g. a
        // reported 5 against an installed 5 shows the confirm dialog.
        if (versionInfo != null && versionInfo.getVersionCode() > 0) {
            if (versionInfo.getVersionCode() > DeviceInfo.getVersionCode()) {
                fragment.showVersionDialog(versionInfo);
            } else {
                fragment.showConfirmDialog();
            }
        } else {
            fragment.showConfirmDialog();
        }
    }

    @Override
    public void onFinished() {
        fragment.showTipDialog("正在加载，请稍候");
    }

    @Override
    public void onMessage(String message) {
        // Posts versionMessage to the menu handler; the message text is not used.
        fragment.handler.sendEmptyMessage(fragment.versionMessage);
    }
}
