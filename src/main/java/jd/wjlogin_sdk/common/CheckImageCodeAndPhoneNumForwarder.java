/*
 * Passes a successful image-code and phone-number check back into the helper's onGetUUIDSuccess,
 * along with the text fixed at construction and the caller's callback.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.CheckImageCodeAndPhoneNumCallBack;
import jd.wjlogin_sdk.util.callback.SuccessCallback;

final class CheckImageCodeAndPhoneNumForwarder implements SuccessCallback
{
    final WJLoginHelper loginHelper;
    final String text;
    final CheckImageCodeAndPhoneNumCallBack callback;

     CheckImageCodeAndPhoneNumForwarder(WJLoginHelper wJLoginHelper, String s, CheckImageCodeAndPhoneNumCallBack checkImageCodeAndPhoneNumCallBack)
    {
        this.loginHelper = wJLoginHelper;
        this.text = s;
        this.callback = checkImageCodeAndPhoneNumCallBack;
    }

    @Override
    public final void onSuccess(String s)
    {
        // The response string comes first and the stored text second; swapping them would hand the
        // helper the wrong values.
        this.loginHelper.onGetUUIDSuccess(s, this.text, this.callback);
    }
}
