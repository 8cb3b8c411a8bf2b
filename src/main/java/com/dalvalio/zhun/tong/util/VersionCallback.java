/*
 * Receives the outcome of a version check: a found version, a text message, or completion.
 */
package com.dalvalio.zhun.tong.util;

import com.dalvalio.zhun.tong.bean.AppVersionInfo;

public interface VersionCallback {

    void onVersionAvailable(AppVersionInfo info);

    void onMessage(String message);

    void onFinished();

}
