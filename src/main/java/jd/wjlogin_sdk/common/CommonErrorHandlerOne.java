/*
 * Error path for a request that reports to an OnCommonCallback: the error string goes to the
 * callback if present, then the helper records a stat with codes -1, 3 and 1.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.util.callback.FailureCallback;

final class CommonErrorHandlerOne implements FailureCallback {

    final WJLoginHelper loginHelper;
    final OnCommonCallback callback;

     CommonErrorHandlerOne(WJLoginHelper wJLoginHelper, OnCommonCallback commonCallback)
    {
        this.loginHelper = wJLoginHelper;
        this.callback = commonCallback;
    }

    @Override
    public final void onFailure(String s)
    {
        if(this.callback != null)
            this.callback.onError(s);
        this.loginHelper.recordErrorStat((byte)-1, (short)3, (short)1);
    }
}
