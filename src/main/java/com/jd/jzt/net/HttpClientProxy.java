/*
 * Forwards every call to a single static delegate, so setDelegate must run before postJson or
 * upload, and one delegate serves all callers. getInstance creates the shared proxy lazily. It
 * checks again inside the class lock, so concurrent first callers share one instance.
 */
package com.jd.jzt.net;

import java.util.HashMap;

public class HttpClientProxy implements HttpClient {

    private static HttpClientProxy instance;

    private static HttpClient delegate = null;

    public static HttpClientProxy getInstance() {
        if (HttpClientProxy.instance == null) {
            synchronized (HttpClientProxy.class) {
                if (HttpClientProxy.instance == null) {
                    HttpClientProxy.instance = new HttpClientProxy();
                }
            }
        }
        return HttpClientProxy.instance;
    }

    /**
     * The field is static, so replacing it redirects calls from every holder of the proxy at once.
     */
    public static void setDelegate(HttpClient delegate) {
        HttpClientProxy.delegate = delegate;
    }

    @Override
    public void postJson(String url, HashMap<String, String> headers, final String body, final HttpCallback httpCallback) {
        HttpClientProxy.delegate.postJson(url, headers, body, httpCallback);
    }

    @Override
    public NetResult upload(String url, String path, HashMap<String, String> headers) {
        return HttpClientProxy.delegate.upload(url, path, headers);
    }

}
