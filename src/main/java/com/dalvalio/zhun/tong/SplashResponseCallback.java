/*
 * Decides where the splash screen goes after the user permission request. On a successful
 * response, the data is turned back into JSON, parsed as UserPowerInfo and saved under
 * user_power_info. When is_main or kuaiche equals 1, the push client id is bound to the user's
 * pin, MainActivity starts, a click event is reported and the splash finishes. Every other
 * outcome, including an empty body, an unsuccessful or null response, a parse exception or a
 * request error, ends in goToLogin.
 */
package com.dalvalio.zhun.tong;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalvalio.zhun.tong.bean.BaseResp;
import com.dalvalio.zhun.tong.bean.UserPowerInfo;
import com.dalvalio.zhun.tong.http.RequestCallback;
import com.dalvalio.zhun.tong.util.PrefsStore;
import com.dalvalio.zhun.tong.util.analytics.PageReporter;
import com.weltetia.jdpush.JDPushInterface;

class SplashResponseCallback implements RequestCallback {

    final SplashActivity activity;

    SplashResponseCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            if (!TextUtils.isEmpty(response)) {
                BaseResp baseResp = new Gson().fromJson(response, BaseResp.class);
                if (baseResp.getSuccess() && baseResp.getData() != null) {
                    // The data comes back as a generic object, so it is serialized back to JSON
                    // text to parse it as UserPowerInfo and to store that same text.
                    String dataStr = new Gson().toJson(baseResp.getData());
                    if (!TextUtils.isEmpty(dataStr)) {
                        UserPowerInfo userPowerInfo = new Gson().fromJson(dataStr, UserPowerInfo.class);
                        if (userPowerInfo != null) {
                            // The string is saved before the permission check, so it stays stored
                            // even when the user is then sent to login.
                            PrefsStore.getInstance().putString(activity, "user_power_info", dataStr);
                            // Either flag at 1 is enough; for example, is_main 0 with kuaiche 1
                            // still opens the main screen.
                            if (userPowerInfo.getIs_main() == 1 || userPowerInfo.getKuaiche() == 1) {
                                JDPushInterface.bindClientId(MyApplication.getInstance(), userPowerInfo.getPin());
                                MainActivity.start(activity);
                                // 埋点
                                PageReporter reporter = new PageReporter(activity);
                                String pageId = SplashActivity.class.getSimpleName();
                                String eventId = "JZTAPP_2017070613|69";
                                reporter.sendClickEvent(pageId, eventId, null, pageId);
                                activity.finish();
                                // Returning here skips the goToLogin call that every other path
                                // falls through to.
                                return;
                            }
                        }
                    }
                }
            }
            // This is reached by any response that did not open the main screen above.
            activity.goToLogin();
        } catch (Exception e) {
            activity.logger.error(e.getCause(), e.getMessage());
            activity.goToLogin();
        }
    }

    @Override
    public void onError(int failCode, String msg) {
        activity.logger.info("SplashActivity onReqFailed:" + failCode + " errMsg:" + msg);
        activity.goToLogin();
    }
}
