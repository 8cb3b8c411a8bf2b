/*
 * Reports a failed check of whether an image code is needed: the optional callback receives the
 * error string, then the helper records a stat with codes -1, 4 and 8.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnNeedImageCodeCallBack;
import jd.wjlogin_sdk.util.callback.FailureCallback;

final class NeedImageCodeErrorHandler implements FailureCallback
{
    final WJLoginHelper loginHelper;
    final OnNeedImageCodeCallBack callback;

   NeedImageCodeErrorHandler(WJLoginHelper wJLoginHelper, OnNeedImageCodeCallBack onNeedImageCodeCallBack)
    {
        this.loginHelper = wJLoginHelper;
        this.callback = onNeedImageCodeCallBack;
    }

    @Override
    public final void onFailure(String s)
    {
        if(this.callback != null)
            this.callback.onError(s);
        this.loginHelper.recordErrorStat((byte)-1, (short)4, (short)8);
    }
}
