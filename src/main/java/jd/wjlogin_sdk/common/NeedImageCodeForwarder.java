/*
 * On success of the image-code check, passes the response string, the text saved at construction
 * and the caller's callback to the helper's onIsNeadImageCodeSuccess.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnNeedImageCodeCallBack;
import jd.wjlogin_sdk.util.callback.SuccessCallback;

final class NeedImageCodeForwarder implements SuccessCallback {
    final WJLoginHelper loginHelper;
    final String text;
    final OnNeedImageCodeCallBack callback;

    NeedImageCodeForwarder(WJLoginHelper wJLoginHelper, String s, OnNeedImageCodeCallBack onNeedImageCodeCallBack)
    {
        this.loginHelper = wJLoginHelper;
        this.text = s;
        this.callback = onNeedImageCodeCallBack;
    }

    @Override
    public final void onSuccess(String s)
    {
        this.loginHelper.onIsNeadImageCodeSuccess(s, this.text, this.callback);
    }
}
