// Stand-in for part of the login SDK (a sign-in service that can't be had): see WJLoginHelper.
package jd.wjlogin_sdk.common.listener;

import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.JumpResult;
import jd.wjlogin_sdk.model.PicDataInfo;

public interface OnLoginCallback {
    void onSuccess();

    /** The service could not be asked. */
    void onError(String error);

    /** The service refused; picDataInfo is a captcha to answer on the next try, or null. */
    void onFail(FailResult failResult, PicDataInfo picDataInfo);

    void onFail(FailResult failResult, JumpResult jumpResult, PicDataInfo picDataInfo);
}
