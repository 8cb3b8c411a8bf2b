/*
 * Handles a failed jump-token request by passing the error string to the optional callback and
 * then recording a stat with codes -1, 2 and 9 via the helper.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnReqJumpTokenCallback;
import jd.wjlogin_sdk.util.callback.FailureCallback;

final class OnReqJumpTokenErrorHandler implements FailureCallback
{
    final WJLoginHelper loginHelper;
    final OnReqJumpTokenCallback callback;

     OnReqJumpTokenErrorHandler(WJLoginHelper wJLoginHelper, OnReqJumpTokenCallback onReqJumpTokenCallback)
    {
        this.loginHelper = wJLoginHelper;
        this.callback = onReqJumpTokenCallback;
    }

    @Override
    public final void onFailure(String s)
    {
        if(this.callback != null)
            this.callback.onError(s);
        this.loginHelper.recordErrorStat((byte)-1, (short)2, (short)9);
    }
}
