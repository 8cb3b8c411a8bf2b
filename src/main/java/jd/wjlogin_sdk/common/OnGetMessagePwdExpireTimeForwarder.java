/*
 * Relays a successful expiry-time response to the helper's onGetMessagePwdExpireTimeSuccess, with
 * the text captured at construction and the caller's callback as the second and third arguments.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnGetMessagePwdExpireTimeCallback;
import jd.wjlogin_sdk.util.callback.SuccessCallback;

final class OnGetMessagePwdExpireTimeForwarder implements SuccessCallback
{
    final WJLoginHelper loginHelper;
    final String text;
    final OnGetMessagePwdExpireTimeCallback callback;

   OnGetMessagePwdExpireTimeForwarder(WJLoginHelper wJLoginHelper, String text, OnGetMessagePwdExpireTimeCallback onGetMessagePwdExpireTimeCallback)
    {
        this.loginHelper = wJLoginHelper;
        this.text = text;
        this.callback = onGetMessagePwdExpireTimeCallback;
    }

    @Override
    public final void onSuccess(String s)
    {
        // Nothing is checked here; the helper receives the callback even if null.
        this.loginHelper.onGetMessagePwdExpireTimeSuccess(s, this.text, this.callback);
    }
}
