/*
 * Error path for requesting a message code: the error string reaches the OnGetMessageCodeCallback
 * when one exists, and the helper then records a stat with codes -1, 4 and 4.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnGetMessageCodeCallback;
import jd.wjlogin_sdk.util.callback.FailureCallback;

final class GetMessageCodeErrorHandler implements FailureCallback
{
    final WJLoginHelper loginHelper;
    final OnGetMessageCodeCallback callback;

    GetMessageCodeErrorHandler(WJLoginHelper wJLoginHelper, OnGetMessageCodeCallback onGetMessageCodeCallback)
    {
        this.loginHelper = wJLoginHelper;
        this.callback = onGetMessageCodeCallback;
    }

    @Override
    public final void onFailure(String s)
    {
        if(this.callback != null)
            this.callback.onError(s);
        this.loginHelper.recordErrorStat((byte)-1, (short)4, (short)4);
    }
}
