/*
 * Routes a failed request to an OnCommonCallback and then records a stat through the helper with
 * the codes -1, 4 and 5.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.util.callback.FailureCallback;

final class CommonErrorHandlerFour implements FailureCallback
{

    final WJLoginHelper loginHelper;
    final OnCommonCallback callback;

     CommonErrorHandlerFour(WJLoginHelper wJLoginHelper, OnCommonCallback commonCallback)
    {
        this.loginHelper = wJLoginHelper;
        this.callback = commonCallback;
    }

    @Override
    public final void onFailure(String s)
    {
        // Null callbacks are skipped, but the stat is recorded either way.
        if(this.callback != null)
            this.callback.onError(s);
        this.loginHelper.recordErrorStat((byte)-1, (short)4, (short)5);
    }
}
