package com.jd.jzt.net;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.t;
import okhttp3.u;
import okhttp3.v;

/**
 * Used by upload; behaves the same as DefaultHeaderCookieJar.
 */
class FixedHeaderCookieJar implements v {

    final DefaultHttpClient client;

    final HashMap headers;

    FixedHeaderCookieJar(DefaultHttpClient client, HashMap headers) {
        this.client = client;
        this.headers = headers;
    }

    @Override
    public void a(HttpUrl url, List<t> cookies) { }

    @Override
    public List<t> a(HttpUrl url) {
        List<t> cookies = new ArrayList<>();
        Iterator iterator = this.headers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            // Each entry uses url.f() with the map's key and value; an empty map yields an empty
            // list.
            cookies.add(new u().c(url.f()).a((String)entry.getKey()).b((String)entry.getValue()).a());
        }
        return cookies;
    }

}
