/*
 * Error path of Tencent login: a non-null TencentLoginCallback receives the error string, after
 * which the helper records a stat with codes -1, 5 and 7.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.TencentLoginCallback;
import jd.wjlogin_sdk.util.callback.FailureCallback;

final class TencentLoginErrorHandler implements FailureCallback
{

    final WJLoginHelper loginHelper;
    final TencentLoginCallback callback;

     TencentLoginErrorHandler(WJLoginHelper wJLoginHelper, TencentLoginCallback tencentLoginCallback)
    {
        this.loginHelper = wJLoginHelper;
        this.callback = tencentLoginCallback;
    }

    @Override
    public final void onFailure(String s)
    {
        if(this.callback != null)
            this.callback.onError(s);
        this.loginHelper.recordErrorStat((byte)-1, (short)5, (short)7);
    }
}
