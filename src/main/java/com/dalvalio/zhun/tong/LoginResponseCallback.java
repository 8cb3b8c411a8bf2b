/*
 * Turns the login permission response into navigation for LoginActivity. onSuccess hides the
 * loading dialog and parses the JSON into BaseResp. On success it re-parses the data as
 * UserPowerInfo, stores that JSON under "user_power_info", and opens MainActivity only when
 * is_main or kuaiche equals 1. Other outcomes go out through sendLoginMessage or a toast, and
 * onError logs the code before reporting it through sendLoginMessage.
 */
package com.dalvalio.zhun.tong;

import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dalvalio.zhun.tong.bean.BaseResp;
import com.dalvalio.zhun.tong.bean.UserPowerInfo;
import com.dalvalio.zhun.tong.http.RequestCallback;
import com.dalvalio.zhun.tong.util.PrefsStore;
import com.dalvalio.zhun.tong.util.analytics.PageReporter;

/**
 * 登录
 */
class LoginResponseCallback implements RequestCallback {
    final LoginActivity activity;
    LoginResponseCallback(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onSuccess(String response) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        // Any exception inside lands in the catch below, including a null BaseResp, which Gson
        // returns when the response is the JSON literal null.
        try {
            if (!TextUtils.isEmpty(response)) {//回复数据不为空
                BaseResp baseResp = new Gson().fromJson(response, BaseResp.class);
                activity.logger.debug(" baseResp:" + baseResp.toString());
                if (baseResp.getSuccess() && baseResp.getData() != null) {//成功
                    // The data field is turned back into JSON and parsed again as UserPowerInfo;
                    // that same JSON string is what gets stored, so the saved value mirrors the
                    // server's data object.
                    String userPower = new Gson().toJson(baseResp.getData());
                    if (!TextUtils.isEmpty(userPower)) {
                        UserPowerInfo mUserPowerInfo = new Gson().fromJson(userPower, UserPowerInfo.class);
                        if (mUserPowerInfo != null) {
                            //存储用户信息
                            PrefsStore.getInstance().putString(activity, "user_power_info", userPower);
                            // Either flag must equal exactly 1: is_main 0 with kuaiche 1 logs in,
                            // while both 0 sends the server's msg as the login error.
                            if (mUserPowerInfo.getIs_main() == 1 || mUserPowerInfo.getKuaiche() == 1) {
                                MainActivity.start(activity);//有权限登录
                                new PageReporter(activity).sendExposeEvent(SplashActivity.class.getSimpleName() , "JZTAPP_2017070613|69" , null, SplashActivity.class.getSimpleName());
                                // The login screen is finished after MainActivity starts, so back
                                // from the main screen does not return here.
                                activity.finish();
                            } else {
                                //没有权限
                                activity.sendLoginMessage(baseResp.getMsg());
                            }
                        } else {
                            //失败
                            activity.sendLoginMessage("解析用户数据异常");
                        }
                    } else {
                        // 失败
                        Toast.makeText(activity, baseResp.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {//失败
                    Toast.makeText(activity, baseResp.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, "请求失败，请检查下网络", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Parse errors are logged and shown as a login error.
            activity.logger.debug(" error:" + e.getMessage());
            e.printStackTrace();
            activity.logger.errorWithCause(e.getCause(), e.getMessage());
            activity.sendLoginMessage("解析用户数据异常");
        }
    }


    @Override
    public void onError(int errorCode, String error) {
        activity.logger.debug("LoginActivity onReqFailed:" + errorCode + " errMsg:" + error);
        // The error code is appended to the fixed prefix, so code 500 yields that prefix followed
        // by 500.
        activity.sendLoginMessage("请求用户权限异常:" + errorCode);
    }

}
