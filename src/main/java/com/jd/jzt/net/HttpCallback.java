/*
 * Receives a request's outcome: the body on success, the status message on a non-2xx response, or
 * an error message.
 */
package com.jd.jzt.net;

public interface HttpCallback {

    void onSuccess(String data);

    void onFailure(String failMessage);

    void onError(String errorMessage);

}
