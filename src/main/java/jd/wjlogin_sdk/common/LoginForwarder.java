/*
 * Holds the login inputs (account, MD5 password, flag and text) until the request succeeds, then
 * passes them with the response string and the caller's callback to the helper's onLoginSuccess.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.util.callback.SuccessCallback;

final class LoginForwarder implements SuccessCallback
{
    final WJLoginHelper loginHelper;
    final String account;
    final String md5Password;
    final String text;
    /**
     * A boxed Boolean, so it may be null; it is passed on without unboxing.
     */
    final Boolean flag;
    final OnLoginCallback callback;

     LoginForwarder(WJLoginHelper wJLoginHelper, String account, final String md5Password, Boolean flag, final String text, OnLoginCallback onLoginCallback)
    {
        this.loginHelper = wJLoginHelper;
        this.account = account;
        this.md5Password = md5Password;
        this.flag = flag;
        this.text = text;
        this.callback = onLoginCallback;
    }

    @Override
    public final void onSuccess(String s)
    {
        this.loginHelper.onLoginSuccess(s, this.account, this.md5Password, this.flag, this.text, this.callback);
    }
}
