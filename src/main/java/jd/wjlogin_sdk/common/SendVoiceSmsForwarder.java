/*
 * Captures the helper, four strings and a callback at construction, then, when onSuccess fires,
 * forwards the reply along with them to WJLoginHelper.onSendVoiceSmsSuccess. The fields are final,
 * so each onSuccess call passes the same values. Keeping the four strings in constructor order
 * matters, because swapping two would silently hand the helper the wrong values.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.util.callback.SuccessCallback;

/**
 * After the reply come the four texts in constructor order s1 to s4, then the unchecked callback.
 */
final class SendVoiceSmsForwarder implements SuccessCallback
{

    final WJLoginHelper loginHelper;
    final String text1;
    final String text2;
    final String text3;
    final String text4;
    final OnCommonCallback callback;

    SendVoiceSmsForwarder(WJLoginHelper wJLoginHelper, String s1,String s2, String s3, String s4, OnCommonCallback onCommonCallback)
    {
        this.loginHelper = wJLoginHelper;
        this.text1 = s1;
        this.text2 = s2;
        this.text3 = s3;
        this.text4 = s4;
        this.callback = onCommonCallback;
    }

    @Override
    public final void onSuccess(String s)
    {
        this.loginHelper.onSendVoiceSmsSuccess(s, this.text1, this.text2, this.text3, this.text4, this.callback);
    }
}
