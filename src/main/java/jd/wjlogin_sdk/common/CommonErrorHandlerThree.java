/*
 * Forwards a failure message to an OnCommonCallback, when one was given, and then logs a stat
 * through the helper with codes -1, 5 and 4.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.util.callback.FailureCallback;

final class CommonErrorHandlerThree implements FailureCallback {

    final WJLoginHelper loginHelper;
    final OnCommonCallback callback;

     CommonErrorHandlerThree(WJLoginHelper wJLoginHelper,  OnCommonCallback callback)
    {
        this.loginHelper = wJLoginHelper;
        this.callback = callback;
    }

    @Override
    public final void onFailure(String s)
    {
        if(this.callback != null)
            this.callback.onError(s);
        // Only the code pair sets this class apart from the other common handlers, which share the
        // same body.
        this.loginHelper.recordErrorStat((byte)-1, (short)5, (short)4);
    }
}
