/*
 * Starts a password login when clicked. It reads the account and the trimmed password, hashes the
 * password with MD5.encrypt32, and attaches any typed captcha to the pending captcha data. It then
 * sets device identifiers on the shared login helper and passes everything to JDLoginWithPassword
 * with the activity's loginCallback. If the account or password is empty, it shows an error dialog
 * and sends no request.
 */
package com.dalvalio.zhun.tong;

import android.text.TextUtils;
import android.view.View;

import com.dalvalio.zhun.tong.util.DeviceInfo;
import com.dalvalio.zhun.tong.util.LoginManager;

import jd.wjlogin_sdk.common.WJLoginHelper;
import jd.wjlogin_sdk.util.MD5;

class LoginButtonListener implements View.OnClickListener {

  final LoginActivity activity;

  LoginButtonListener(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {

    // 非空判断
    String accountString = null;
    if (activity.accountInput.getText() != null) {
      accountString = activity.accountInput.getText().toString();
    }
    String passwordString = MD5
        .encrypt32(activity.passwordInput.getText() != null ? activity.passwordInput.getText().toString().trim() : null);

    // The emptiness test looks at the trimmed plain password, not at the hash computed above.
    if (!TextUtils.isEmpty(accountString) && !TextUtils.isEmpty(activity.passwordInput.getText().toString().trim())) {
      activity.loadingDialog.show();
      // LoginCallback.onFail stores captcha data in picData. When it is present, the typed code is
      // written into it so the retry answers that challenge.
      if (activity.picData != null) {
        String authCode = activity.captchaInput.getText() != null ? activity.captchaInput.getText().toString().trim() : "";
        activity.picData.setAuthCode(authCode);
      }
      WJLoginHelper helper = LoginManager.getLoginHelper();
      // The uuid and device ID are written onto the helper's client info before each login call.
      helper.getClientInfo().setUuid(DeviceInfo.getUuid());
      helper.getClientInfo().setDeviceId(DeviceInfo.getDeviceId());

      helper.JDLoginWithPassword(accountString, passwordString, activity.picData, true, activity.loginCallback);
    } else {
      activity.showErrorDialog("请输入用户名或密码");
    }
  }
}
