/*
 * Receives the result of a version check started from the main page and shows the update dialog
 * only when the reported version code is positive and greater than the installed one; other
 * outcomes are logged.
 */
package com.dalvalio.zhun.tong.fragment;

import com.dalvalio.zhun.tong.bean.AppVersionInfo;
import com.dalvalio.zhun.tong.util.DeviceInfo;
import com.dalvalio.zhun.tong.util.VersionCallback;

class MainPageVersionCallback implements VersionCallback {

    final MainPageFragment fragment;

    MainPageVersionCallback(MainPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVersionAvailable(AppVersionInfo versionInfo) {
        if (versionInfo != null && versionInfo.getVersionCode() > 0) {
            // For example a reported code of 12 against an installed 11 shows the dialog; 11 or
            // lower just logs.
            if (versionInfo.getVersionCode() > DeviceInfo.getVersionCode()) {
                fragment.showVersionDialog(versionInfo);
            } else {
                fragment.logger.debug("当前已是最新版本:" + versionInfo.getVersionCode());
            }
        } else {
            fragment.logger.debug("获取版本信息异常:");
        }
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onMessage(String message) {
        fragment.logger.debug("version errorMsg:" + message);
    }
}
