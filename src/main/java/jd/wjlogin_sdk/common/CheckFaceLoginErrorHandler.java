/*
 * Handles a failed face-login check: it hands the error string to the caller's callback, if one
 * was given, and then records a stat through the shared helper.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.CheckFaceLoginCallback;
import jd.wjlogin_sdk.util.callback.FailureCallback;

final class CheckFaceLoginErrorHandler implements FailureCallback
{
    final CheckFaceLoginCallback callback;
    final WJLoginHelper loginHelper;

     CheckFaceLoginErrorHandler(WJLoginHelper wJLoginHelper, CheckFaceLoginCallback checkFaceLoginCallback)
    {
        this.loginHelper = wJLoginHelper;
        this.callback = checkFaceLoginCallback;
    }

    @Override
    public final void onFailure(String s)
    {
        // A null callback is allowed; the stat below is still recorded.
        if(this.callback != null)
            this.callback.onError(s);
        this.loginHelper.recordErrorStat((byte)-1, (short)15, (short)6);
    }
}
