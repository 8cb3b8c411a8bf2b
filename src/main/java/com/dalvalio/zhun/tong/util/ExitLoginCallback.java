/*
 * Handles the result of the exit-login call made in LoginManager.exitLogin, acting on the held
 * context. On success it clears stored user power info, opens the login screen and shows a
 * confirmation toast. On error or failure it shows the code or message as a toast.
 */
package com.dalvalio.zhun.tong.util;

import android.content.Context;
import android.widget.Toast;

import com.dalvalio.zhun.tong.LoginActivity;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.FailResult;

final class ExitLoginCallback implements OnCommonCallback {
    final Context context;

    ExitLoginCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess() {
        LoginManager.logger.debug("exitLogin onSuccess");
        // After this removal, LoginManager.getUserPowerInfo returns null until the info is stored
        // again.
        PrefsStore.getInstance().remove(context, "user_power_info");
        LoginActivity.start(context);
        Toast.makeText(context, "退出成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(String errCode) {
        LoginManager.logger.debug("exitLogin onError:" + errCode);
        Toast.makeText(context, errCode, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFail(FailResult failResult) {
        LoginManager.logger.debug("exitLogin onFail:" + failResult.getMessage());
        Toast.makeText(context, failResult.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
