/*
 * Receives the result of a request: the response text on success, or an error code and message.
 */
package com.dalvalio.zhun.tong.http;

public interface RequestCallback {
    void onSuccess(String json);
    void onError(int code,String msg);
}
