/*
 * Decides whether to announce an app update, first from version data cached in preferences and
 * otherwise by asking the server. checkVersion compares the installed version code from DeviceInfo
 * with the cached code, name and URL in PrefsStore's version file. A newer cached entry with a URL
 * goes straight to the callback and ends the call. Otherwise the callback gets onFinished, and an
 * asynchronous request is sent whose listener is a VersionResponseHandler built with this checker,
 * the context and the callback.
 */
package com.dalvalio.zhun.tong.util;

import android.content.Context;
import android.text.TextUtils;

import com.dalvalio.zhun.tong.bean.AppVersionInfo;
import com.dalvalio.zhun.tong.http.HttpAsyncTask;

public class AppVersionChecker {

    Logger logger = new Logger(AppVersionChecker.class.getSimpleName());

    AppVersionChecker() {
    }

    public static final AppVersionChecker getInstance() {
        return AppVersionCheckerHolder.instance;
    }



    public void checkVersion(final Context context, VersionCallback callback) {
        // When context or callback is null, nothing happens at all, not even a callback.
        if (context != null && callback != null) {
            try {
                String url = "";

                int currentCode = DeviceInfo.getVersionCode();

                int existsVersionCode = PrefsStore.getInstance().getVersionInt(context, "app_version");

                // getVersionInt returns -1 when nothing is stored, so an empty cache fails this
                // test. Example: installed 5 and cached 7 with a URL reports the update and
                // returns with no request. Cached 7 without a URL falls through to onFinished and
                // the request.
                if (existsVersionCode > currentCode && existsVersionCode > 1) {
                    AppVersionInfo versionInfo = new AppVersionInfo();
                    versionInfo.setVersionCode(existsVersionCode);
                    versionInfo.setVersionName(PrefsStore.getInstance().getVersionString(context, "app_version_name"));
                    url = PrefsStore.getInstance().getVersionString(context, "app_version_url");
                    if (!TextUtils.isEmpty(url)) {
                        versionInfo.setUrl(url);
                        if (callback != null) {
                            callback.onVersionAvailable(versionInfo);
                            return;
                        }
                    }
                }

                if(callback != null){
                    callback.onFinished();
                }



                HttpAsyncTask asyncTask = new HttpAsyncTask();
                // The cookie carries the A2 value only while it is valid, plus the fixed app
                // fields. The body is LoginManager's requestFrom, appPlatform and versionCode
                // line.
                asyncTask.setCookie(CookieBuilder.buildA2Cookie());
                asyncTask.setPostBody(LoginManager.getRequestLineParams());
                asyncTask.setUrl("https://app-server.example/app/version/info");
                asyncTask.setListener(new VersionResponseHandler(this, context, callback));
                asyncTask.execute();


            } catch (Exception exception) {
                // Exceptions from reading prefs or building the request are only logged, not
                // passed to the callback.
                logger.errorWithCause(exception.getCause(), exception.getMessage());
            }

        }
    }
}
