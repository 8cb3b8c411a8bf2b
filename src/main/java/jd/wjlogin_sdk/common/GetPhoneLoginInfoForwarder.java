/*
 * Adapts a SuccessCallback to WJLoginHelper. It captures three strings and a callback when
 * constructed and, when the reply arrives, passes the reply and them to
 * onGetPhoneLoginInfoSuccess. It keeps no other state and checks nothing itself, so any handling
 * of the reply or a null callback happens in the helper.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.util.callback.SuccessCallback;

/**
 * After the reply string, the three texts keep the constructor order s1, s2, s3.
 */
final class GetPhoneLoginInfoForwarder implements SuccessCallback
{

    final WJLoginHelper loginHelper;
    final String text1;
    final String text2;
    final String text3;
    final OnCommonCallback callback;

     GetPhoneLoginInfoForwarder(WJLoginHelper wJLoginHelper, String s1, String s2, String s3, OnCommonCallback onCommonCallback)
    {
        this.loginHelper = wJLoginHelper;
        this.text1 = s1;
        this.text2 = s2;
        this.text3 = s3;
        this.callback = onCommonCallback;
    }

    @Override
    public final void onSuccess(String s)
    {
        this.loginHelper.onGetPhoneLoginInfoSuccess(s, this.text1, this.text2, this.text3, this.callback);
    }
}
