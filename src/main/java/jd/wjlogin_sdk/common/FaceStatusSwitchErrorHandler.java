/*
 * Handles a failed face-status switch by notifying the optional FaceStatusSwitchCallback and then
 * recording a stat with codes -1, 15 and 5.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.FaceStatusSwitchCallback;
import jd.wjlogin_sdk.util.callback.FailureCallback;

final class FaceStatusSwitchErrorHandler implements FailureCallback {
    final FaceStatusSwitchCallback callback;
    final WJLoginHelper loginHelper;

    FaceStatusSwitchErrorHandler(WJLoginHelper helper, FaceStatusSwitchCallback faceStatusSwitchCallback) {
        loginHelper = helper;
        callback = faceStatusSwitchCallback;
    }

    @Override
    public final void onFailure(String errorMessage)
    {
        if(callback != null)
            callback.onError(errorMessage);
        // The three face-related error handlers here share 15 as the first short and differ only
        // in the second.
        loginHelper.recordErrorStat((byte)-1, (short)15, (short)5);
    }
}
