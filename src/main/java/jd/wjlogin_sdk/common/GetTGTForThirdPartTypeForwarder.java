/*
 * Holds one string and a callback until a SuccessCallback fires, then calls
 * WJLoginHelper.getTGTForThirdPartType with the reply, that string and the callback. Its fields
 * are final and set only here, so every onSuccess call forwards the same values.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.util.callback.SuccessCallback;

/**
 * The reply string comes first, then the captured text.
 */
final class GetTGTForThirdPartTypeForwarder implements SuccessCallback
{
    final WJLoginHelper loginHelper;
    final String text;
    final OnCommonCallback callback;

     GetTGTForThirdPartTypeForwarder(WJLoginHelper wJLoginHelper,  String text, OnCommonCallback commonCallback)
    {
        this.loginHelper = wJLoginHelper;
        this.text = text;
        this.callback = commonCallback;
    }

    @Override
    public final void onSuccess(String s)
    {
        this.loginHelper.getTGTForThirdPartType(s, this.text, this.callback);
    }
}
