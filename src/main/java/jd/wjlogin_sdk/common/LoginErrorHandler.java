package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.util.callback.FailureCallback;

final class LoginErrorHandler implements FailureCallback
{

  final WJLoginHelper loginHelper;
   final OnLoginCallback callback;
  final String account;

     /**
      * Unlike the forwarders, this constructor takes the callback before the account. That account
      * becomes the first argument of the stat overload.
      */
     LoginErrorHandler(WJLoginHelper wJLoginHelper, OnLoginCallback onLoginCallback, String account)
    {
        this.loginHelper = wJLoginHelper;
        this.callback = onLoginCallback;
        this.account =account;
    }

    @Override
    public final void onFailure(String s)
    {
        if(this.callback != null)
            this.callback.onError(s);
        this.loginHelper.recordErrorStat(this.account, (byte)-1, (short)2, (short)6);
    }
}
