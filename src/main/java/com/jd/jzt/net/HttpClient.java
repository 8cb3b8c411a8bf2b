/*
 * Offers two request styles: upload blocks and returns a NetResult, while postJson returns at once
 * and reports through an HttpCallback.
 */
package com.jd.jzt.net;

import java.util.HashMap;

public interface HttpClient {

    NetResult upload(
            final String url,
            final String path,
            final HashMap<String, String> headers
    );

    void postJson(String url, HashMap<String, String> headers, String body, HttpCallback httpCallback);

}
