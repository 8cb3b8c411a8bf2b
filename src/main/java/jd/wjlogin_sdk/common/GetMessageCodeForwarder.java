/*
 * Relays a successful message-code response to the helper's onGetMessageCodeSuccess together with
 * the stored text and the caller's callback.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnGetMessageCodeCallback;
import jd.wjlogin_sdk.util.callback.SuccessCallback;

final class GetMessageCodeForwarder implements SuccessCallback
{

  final WJLoginHelper loginHelper;
      final String text;
        final OnGetMessageCodeCallback callback;

     GetMessageCodeForwarder(WJLoginHelper wJLoginHelper, final String s, OnGetMessageCodeCallback onGetMessageCodeCallback)
    {
        this.loginHelper = wJLoginHelper;
        this.text = s;
        this.callback = onGetMessageCodeCallback;
    }

    @Override
    public final void onSuccess(String s)
    {
        // Every field is final and set once, so one forwarder always relays the same text and
        // callback.
        this.loginHelper.onGetMessageCodeSuccess(s, this.text, this.callback);
    }
}
