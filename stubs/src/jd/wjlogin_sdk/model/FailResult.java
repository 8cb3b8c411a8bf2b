// Stand-in for part of the login SDK (a sign-in service that can't be had): see WJLoginHelper.
package jd.wjlogin_sdk.model;

public class FailResult {
    private final String message;

    public FailResult(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
