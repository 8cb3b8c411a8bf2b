/*
 * Passes a successful Tencent-login response to the helper's onTencentLoginSuccess along with the
 * text fixed at construction and the caller's callback.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.TencentLoginCallback;
import jd.wjlogin_sdk.util.callback.SuccessCallback;

final class TencentLoginForwarder implements SuccessCallback
{

    final WJLoginHelper loginHelper;
    final String text;
    final TencentLoginCallback callback;

     TencentLoginForwarder(WJLoginHelper wJLoginHelper,  String text, TencentLoginCallback tencentLoginCallback)
    {
        this.loginHelper = wJLoginHelper;
        this.text = text;
        this.callback = tencentLoginCallback;
    }

    @Override
    public final void onSuccess(String s)
    {
        // The callback is handed on even when null.
        this.loginHelper.onTencentLoginSuccess(s, this.text, this.callback);
    }
}
