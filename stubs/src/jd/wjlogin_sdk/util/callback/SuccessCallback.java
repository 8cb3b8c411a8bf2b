// Stand-in for part of the login SDK (a sign-in service that can't be had): see WJLoginHelper.
package jd.wjlogin_sdk.util.callback;

/** Gets the service's reply to a request. */
public interface SuccessCallback {
    void onSuccess(String reply);
}
