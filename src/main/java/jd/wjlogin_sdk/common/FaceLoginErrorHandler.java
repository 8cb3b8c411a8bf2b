/*
 * Error path of face login: the caller's FaceLoginCallback gets the error string when non-null,
 * after which the helper records a stat with codes -1, 15 and 7.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.FaceLoginCallback;
import jd.wjlogin_sdk.util.callback.FailureCallback;

final class FaceLoginErrorHandler implements FailureCallback
{
    final WJLoginHelper loginHelper;
    final FaceLoginCallback callback;

     FaceLoginErrorHandler(WJLoginHelper wjLoginHelper, FaceLoginCallback faceLoginCallback)
    {
        this.loginHelper = wjLoginHelper;
        this.callback = faceLoginCallback;
    }

    @Override
    public final void onFailure(String s)
    {
        if(this.callback != null)
            this.callback.onError(s);
        this.loginHelper.recordErrorStat((byte)-1, (short)15, (short)7);
    }
}
