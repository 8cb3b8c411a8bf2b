/*
 * Parses a version-check HTTP response and reports the result to an optional VersionCallback. On
 * success the body is read as BaseResp, its data is written back to JSON and read as
 * AppVersionInfo. A version with a positive code and a non-empty url is saved in PrefsStore and
 * then passed to onVersionAvailable. Rejected envelopes, parse exceptions and request errors are
 * reported through onMessage, and exceptions and errors also go to the checker's logger.
 */
package com.dalvalio.zhun.tong.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalvalio.zhun.tong.bean.AppVersionInfo;
import com.dalvalio.zhun.tong.bean.BaseResp;
import com.dalvalio.zhun.tong.http.RequestCallback;

class VersionResponseHandler implements RequestCallback {

    final AppVersionChecker checker;

    final Context context;

    /**
     * May be null; every notification below checks it first.
     */
    final VersionCallback callback;

    VersionResponseHandler(AppVersionChecker checker, Context context, VersionCallback callback) {
        this.checker = checker;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        try {
            // An empty response ends here with no callback at all.
            if (!TextUtils.isEmpty(response)) {
                BaseResp resp = new Gson().fromJson(response, BaseResp.class);
                if (resp.getSuccess() && resp.getData() != null) {
                    // Writes data back to JSON so it can be parsed as AppVersionInfo, whatever
                    // type BaseResp gives it.
                    String dataStr = new Gson().toJson(resp.getData());
                    if (!TextUtils.isEmpty(dataStr)) {
                        AppVersionInfo info = new Gson().fromJson(dataStr, AppVersionInfo.class);
                        // A record with versionCode 0 or an empty url is dropped silently, with no
                        // message.
                        if (info != null && info.getVersionCode() > 0 && !TextUtils.isEmpty(info.getUrl())) {
                            // Saves code, name and url before notifying, so the callback can
                            // already read the new values from PrefsStore.
                            PrefsStore.getInstance().putInt(context, "app_version", info.getVersionCode());
                            PrefsStore.getInstance().putVersionString(context, "app_version_name", info.getVersionName());
                            PrefsStore.getInstance().putVersionString(context, "app_version_url", info.getUrl());
                            if (callback != null) {
                                callback.onVersionAvailable(info);
                            }
                        }
                    } else if (callback != null) {
                        callback.onMessage(" explain resp error :" + response);
                    }
                } else if (callback != null) {
                    callback.onMessage(" explain resp error :" + response);
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onMessage(e.getMessage());
            }
            // Logs the exception's cause, not the exception itself, together with its message.
            checker.logger.errorWithCause(e.getCause(), "versionConfig:" + e.getMessage());
        }
    }

    @Override
    public void onError(int statusCode, String message) {
        if (callback != null) {
            callback.onMessage("failCode:" + statusCode + ":msg:" + message);
        }
        checker.logger.error("VersoinControllerUtil failCode:" + statusCode + " msg:" + message);
    }
}
