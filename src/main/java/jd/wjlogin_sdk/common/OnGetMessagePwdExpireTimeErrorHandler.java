/*
 * Error path for the message-password expiry-time request: a non-null callback gets the error
 * string, and the helper then records a stat with codes -1, 4 and 1.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnGetMessagePwdExpireTimeCallback;
import jd.wjlogin_sdk.util.callback.FailureCallback;

final class OnGetMessagePwdExpireTimeErrorHandler implements FailureCallback
{
    final WJLoginHelper loginHelper;
    final OnGetMessagePwdExpireTimeCallback callback;

     OnGetMessagePwdExpireTimeErrorHandler(WJLoginHelper wJLoginHelper, OnGetMessagePwdExpireTimeCallback onGetMessagePwdExpireTimeCallback)
    {
        this.loginHelper = wJLoginHelper;
        this.callback = onGetMessagePwdExpireTimeCallback;
    }

    @Override
    public final void onFailure(String s)
    {
        // The callback check guards only the notification, not the stat.
        if(this.callback != null)
            this.callback.onError(s);
        this.loginHelper.recordErrorStat((byte)-1, (short)4, (short)1);
    }
}
