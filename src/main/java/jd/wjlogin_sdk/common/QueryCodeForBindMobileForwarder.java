/*
 * Keeps one string and a callback from construction and, when onSuccess fires, hands the reply
 * with them to WJLoginHelper.onQueryQueryCode4BindMobileSuccess. The fields are final, so repeated
 * onSuccess calls forward the same string and callback each time.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.util.callback.SuccessCallback;

/**
 * The reply comes first and the stored text second.
 */
final class QueryCodeForBindMobileForwarder implements SuccessCallback
{
    final WJLoginHelper loginHelper;
    final String text;
    final OnCommonCallback callback;

     QueryCodeForBindMobileForwarder(WJLoginHelper wJLoginHelper, String text, OnCommonCallback commonCallback)
    {
        this.loginHelper = wJLoginHelper;
        this.text = text;
        this.callback = commonCallback;
    }

    @Override
    public final void onSuccess(String s)
    {
        this.loginHelper.onQueryQueryCode4BindMobileSuccess(s, this.text, this.callback);
    }
}
