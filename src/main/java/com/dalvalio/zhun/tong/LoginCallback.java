/*
 * Receives the outcome of the password login and drives LoginActivity's UI. On success it hides
 * the captcha and goes on to requestLoginInfo. An error or either failure variant dismisses the
 * loading dialog and shows the message. Both failure variants replace activity.picData with the
 * returned captcha data, and the next login click sends whatever is stored there.
 */
package com.dalvalio.zhun.tong;

import android.graphics.BitmapFactory;

import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.JumpResult;
import jd.wjlogin_sdk.model.PicDataInfo;

class LoginCallback implements OnLoginCallback {

  final LoginActivity activity;

  LoginCallback(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess() {
    activity.logger.debug("Login success");
    activity.setCaptchaVisible(false);
    // On success the captcha view is hidden, then account info is requested.
    activity.requestLoginInfo();
  }

  @Override
  public void onError(String error) {
    activity.logger.debug("Login onError:" + error);
    // Guarded against a null dialog before dismissing, unlike the show call in
    // LoginButtonListener.
    if (activity.loadingDialog != null) {
      activity.logger.debug("Login loadingDialog dismiss:");
      activity.loadingDialog.dismiss();
    }
    activity.showErrorDialog(error);
  }

  @Override
  public void onFail(FailResult failResult, PicDataInfo picDataInfo) {
    String errorMsg = failResult.getMessage();
    if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
      activity.loadingDialog.dismiss();
    }
    // Assigned even when null, which drops an earlier captcha so the next attempt is sent without
    // one.
    activity.picData = picDataInfo;
    if (activity.picData != null) {
      activity.setCaptchaVisible(true);
      // Decodes the whole byte array as an image. decodeByteArray yields null for undecodable
      // data, which leaves the image view empty.
      activity.captchaImage.setImageBitmap(BitmapFactory.decodeByteArray(activity.picData.getsPicData(), 0, activity.picData.getsPicData().length));
    }
    activity.showErrorDialog(errorMsg);
  }

  @Override
  public void onFail(FailResult failResult, JumpResult jumpResult, PicDataInfo picDataInfo) {
    if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
      activity.loadingDialog.dismiss();
    }
    activity.picData = picDataInfo;
    if (activity.picData != null) {
      activity.setCaptchaVisible(true);
      activity.captchaImage.setImageBitmap(BitmapFactory.decodeByteArray(activity.picData.getsPicData(), 0, activity.picData.getsPicData().length));
    }
    activity.showErrorDialog(failResult.getMessage());
  }
}
