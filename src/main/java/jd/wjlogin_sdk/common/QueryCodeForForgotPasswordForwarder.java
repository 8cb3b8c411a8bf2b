/*
 * Waits on a SuccessCallback while holding a string and a callback, then passes the reply and both
 * to WJLoginHelper.onQueryQueryCode4ForgotPasswordSuccess. Its fields are final and set only in
 * the constructor, and it does no work beyond this forwarding.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.util.callback.SuccessCallback;

/**
 * The reply comes first and the stored text second.
 */
final class QueryCodeForForgotPasswordForwarder implements SuccessCallback
{
    final WJLoginHelper loginHelper;
    final String text;
    final OnCommonCallback callback;

     QueryCodeForForgotPasswordForwarder(WJLoginHelper wJLoginHelper, String s, OnCommonCallback onCommonCallback)
    {
        this.loginHelper = wJLoginHelper;
        this.text = s;
        this.callback = onCommonCallback;
    }

    @Override
    public final void onSuccess(final String s)
    {
        this.loginHelper.onQueryQueryCode4ForgotPasswordSuccess(s, this.text, this.callback);
    }
}
