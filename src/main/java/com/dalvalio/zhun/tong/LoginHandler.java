/*
 * Handles LoginActivity messages: any non-null message first hides the loading dialog if it is
 * showing, then, only when arg1 equals activity.messageType and obj is present, shows obj's text
 * as an error toast.
 */
package com.dalvalio.zhun.tong;

import android.os.Handler;
import android.os.Message;

/**
 * 登录页消息处理
 */
class LoginHandler extends Handler {
    final LoginActivity activity;

    LoginHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg != null) {
            if (null != activity.loadingDialog && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
            if (msg.arg1 == activity.messageType) {
                if (msg.obj != null) {
                    activity.showToastErrMsg(msg.obj.toString());
                }
            }
        }
    }
}
