/*
 * On a successful face login, hands the response string, the text captured when the forwarder was
 * built, and the caller's callback to the helper's onFaceLoginSuccess.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.FaceLoginCallback;
import jd.wjlogin_sdk.util.callback.SuccessCallback;

final class FaceLoginForwarder implements SuccessCallback
{

    final WJLoginHelper loginHelper;
    final String text;
    final FaceLoginCallback callback;

     FaceLoginForwarder(final WJLoginHelper loginHelper, final String text, FaceLoginCallback faceLoginCallback)
    {
        this.loginHelper = loginHelper;
        this.text = text;
        this.callback = faceLoginCallback;
    }

    @Override
    public final void onSuccess(String s)
    {
        this.loginHelper.onFaceLoginSuccess(s, this.text, this.callback);
    }
}
