/*
 * On a successful WX login, relays the response string, the stored text and the caller's callback
 * to the helper's onWXLoginSuccess.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.WXLoginCallback;
import jd.wjlogin_sdk.util.callback.SuccessCallback;

final class WXLoginForwarder implements SuccessCallback
{
    final WJLoginHelper loginHelper;
    final String text;
    final WXLoginCallback callback;

     WXLoginForwarder(WJLoginHelper wJLoginHelper,  String text, WXLoginCallback wxLoginCallback)
    {
        this.loginHelper = wJLoginHelper;
        this.text = text;
        this.callback = wxLoginCallback;
    }

    @Override
    public final void onSuccess(String s)
    {
        // Response string first, stored text second.
        this.loginHelper.onWXLoginSuccess(s, this.text, this.callback);
    }
}
