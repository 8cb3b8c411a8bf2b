/*
 * Used by upload to send the caller's map as cookies. loadForRequest builds a fresh list on each
 * request, so every entry goes to whatever host the request targets. saveFromResponse ignores
 * anything a server sets, so nothing persists between requests. The map is held by reference, so
 * entries changed after construction are sent next time.
 */
package com.jd.jzt.net;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Cookie;
import okhttp3.CookieJar;

class FixedHeaderCookieJar implements CookieJar {

    final DefaultHttpClient client;

    final HashMap headers;

    FixedHeaderCookieJar(DefaultHttpClient client, HashMap headers) {
        this.client = client;
        this.headers = headers;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) { }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        Iterator iterator = this.headers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            // Each entry uses url.host() with the map's key and value; an empty map yields an empty
            // list.
            cookies.add(new Cookie.Builder().domain(url.host()).name((String)entry.getKey()).value((String)entry.getValue()).build());
        }
        return cookies;
    }

}
