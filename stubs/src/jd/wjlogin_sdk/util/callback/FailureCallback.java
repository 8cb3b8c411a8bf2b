// Stand-in for part of the login SDK (a sign-in service that can't be had): see WJLoginHelper.
package jd.wjlogin_sdk.util.callback;

/** Told why a request could not be made. */
public interface FailureCallback {
    void onFailure(String error);
}
