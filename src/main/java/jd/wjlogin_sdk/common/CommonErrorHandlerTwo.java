/*
 * Sends a failure message to an optional OnCommonCallback and then records a stat with codes -1, 4
 * and 2 via the shared helper.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.util.callback.FailureCallback;

final class CommonErrorHandlerTwo implements FailureCallback
{
    final WJLoginHelper loginHelper;
    final OnCommonCallback callback;

     CommonErrorHandlerTwo(WJLoginHelper wJLoginHelper, OnCommonCallback onCommonCallback)
    {
        this.loginHelper = wJLoginHelper;
        this.callback = onCommonCallback;
    }

    @Override
    public final void onFailure(String s)
    {
        // A null callback only skips the notification; the stat call still runs.
        if(this.callback != null)
            this.callback.onError(s);
        this.loginHelper.recordErrorStat((byte)-1, (short)4, (short)2);
    }
}
