/*
 * Relays a successful face-login check to the helper, pairing the response string with the text
 * captured at construction and the caller's callback.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.CheckFaceLoginCallback;
import jd.wjlogin_sdk.util.callback.SuccessCallback;

final class CheckFaceLoginForwarder implements SuccessCallback
{

    final WJLoginHelper loginHelper;
    final String text;
    final CheckFaceLoginCallback callback;

     CheckFaceLoginForwarder(WJLoginHelper wJLoginHelper, final String text, CheckFaceLoginCallback checkFaceLoginCallback)
    {
        this.loginHelper = wJLoginHelper;
        this.text = text;
        this.callback = checkFaceLoginCallback;
    }

    @Override
    public final void onSuccess(String s)
    {
        // The callback is passed on unchecked, so any null handling rests with the helper.
        this.loginHelper.onQueryFaceLoginSuccess(s, this.text, this.callback);
    }
}
