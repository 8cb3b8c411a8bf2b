/*
 * On success of a jump-token request, forwards the response string, the stored text and the
 * caller's callback to the helper's onReqJumpTokenSuccess.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnReqJumpTokenCallback;
import jd.wjlogin_sdk.util.callback.SuccessCallback;

final class OnReqJumpTokenForwarder implements SuccessCallback
{
    final WJLoginHelper loginHelper;
    final String text;
    final OnReqJumpTokenCallback callback;

     OnReqJumpTokenForwarder(WJLoginHelper wJLoginHelper, String text, OnReqJumpTokenCallback onReqJumpTokenCallback)
    {
        this.loginHelper = wJLoginHelper;
        this.text = text;
        this.callback = onReqJumpTokenCallback;
    }

    @Override
    public final void onSuccess(String s)
    {
        // The callback reaches the helper unchecked.
        this.loginHelper.onReqJumpTokenSuccess(s, this.text, this.callback);
    }
}
