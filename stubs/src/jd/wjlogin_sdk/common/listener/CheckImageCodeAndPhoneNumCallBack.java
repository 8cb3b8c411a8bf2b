// Stand-in for part of the login SDK (a sign-in service that can't be had): see WJLoginHelper.
package jd.wjlogin_sdk.common.listener;

public interface CheckImageCodeAndPhoneNumCallBack {
    void onError(String error);
}
