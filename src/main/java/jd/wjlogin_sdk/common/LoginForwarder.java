package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.util.callback.SuccessCallback;

final class LoginForwarder implements SuccessCallback
{
    final WJLoginHelper loginHelper;
    final String arg1;
    final String arg2;
    final String arg3;
    final Boolean flag;
    final OnLoginCallback callback;

     /**
      * Parameters come in the order s, s1, bool, s2, and onLoginSuccess gets them in that same
      * order. The fields are declared in a different order, so match them by name.
      */
     LoginForwarder(WJLoginHelper wJLoginHelper, String s, final String s1, Boolean bool, final String s2, OnLoginCallback OnLoginCallback)
    {
        this.loginHelper = wJLoginHelper;
        this.arg1 = s;
        this.arg2 = s1;
        this.flag = bool;
        this.arg3 = s2;
        this.callback = OnLoginCallback;
    }

    @Override
    public final void onSuccess(String s)
    {
        this.loginHelper.onLoginSuccess(s, this.arg1, this.arg2, this.flag, this.arg3, this.callback);
    }
}
