// Stand-in for part of the login SDK (a sign-in service that can't be had): see WJLoginHelper.
package jd.wjlogin_sdk.common.listener;

import jd.wjlogin_sdk.model.FailResult;

public interface OnCommonCallback {
    void onSuccess();

    void onError(String error);

    void onFail(FailResult failResult);
}
