/*
 * Error path of WX login: the optional callback gets the error string, then the helper records a
 * stat with codes -1, 5 and 1.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.WXLoginCallback;
import jd.wjlogin_sdk.util.callback.FailureCallback;

final class WXLoginErrorHandler implements FailureCallback {

    final WJLoginHelper loginHelper;
    final WXLoginCallback callback;

   WXLoginErrorHandler(WJLoginHelper wJLoginHelper, WXLoginCallback callback)
    {
        this.loginHelper = wJLoginHelper;
        this.callback = callback;
    }

    @Override
    public final void onFailure(String s)
    {
        if(this.callback != null)
            this.callback.onError(s);
        this.loginHelper.recordErrorStat((byte)-1, (short)5, (short)1);
    }
}
