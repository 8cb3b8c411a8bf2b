/*
 * Reports a failed image-code and phone-number check: the caller's callback, when not null, gets
 * the error string, and the helper then records a stat.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.CheckImageCodeAndPhoneNumCallBack;
import jd.wjlogin_sdk.util.callback.FailureCallback;

final class CheckImageCodeAndPhoneNumErrorHandler implements FailureCallback
{
    final WJLoginHelper loginHelper;
    final CheckImageCodeAndPhoneNumCallBack callback;

    CheckImageCodeAndPhoneNumErrorHandler(WJLoginHelper wjLoginHelper, CheckImageCodeAndPhoneNumCallBack checkImageCodeAndPhoneNumCallBack)
   {
       this.loginHelper = wjLoginHelper;
       this.callback = checkImageCodeAndPhoneNumCallBack;
   }

    @Override
    public final void onFailure(String s)
    {
        if(this.callback != null)
            this.callback.onError(s);
        // The stat is recorded after the callback, so an exception thrown from onError would skip
        // it.
        this.loginHelper.recordErrorStat((byte)-1, (short)4, (short)3);
    }
}
