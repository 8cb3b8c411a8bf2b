package com.jd.jzt.net;

import android.os.Handler;

import java.io.File;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.ae;
import okhttp3.ah;
import okhttp3.al;
import okhttp3.am;
import okhttp3.an;
import okhttp3.ap;
import okhttp3.ar;
import okhttp3.au;
import okhttp3.av;
import okhttp3.aw;
import okhttp3.az;
import okhttp3.v;

public class DefaultHttpClient implements HttpClient {

    private X509TrustManager trustManager = null;
    private SSLSocketFactory socketFactory = null;
    private HostnameVerifier hostnameVerifier = null;

    Handler handler;

    /**
     * new Handler() needs a Looper on the creating thread; if any step throws, this and the later
     * fields stay null.
     */
    public DefaultHttpClient() {
        try {
            handler = new Handler();

            trustManager = new SystemTrustManager(this);
            // The only trust manager given is the platform-backed one, so server certificates are
            // checked as the default store would check them.
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            socketFactory = sslContext.getSocketFactory();

            hostnameVerifier = new SystemHostnameVerifier(this);
        } catch (Exception e) {
            /* noop */
        }
    }

    @Override
    public void postJson(String url, HashMap<String, String> headers, final String body, final HttpCallback httpCallback) {
        // A new client is built per call, and the headers map goes to DefaultHeaderCookieJar
        // rather than onto the request.
        ap httpClient = new ar().a(socketFactory, trustManager).a(hostnameVerifier).a(createCookieJar(headers)).a(10L, TimeUnit.SECONDS).b(20L, TimeUnit.SECONDS).a();
        aw requestBody = ae.a(al.a("application/json; charset=utf-8"), body);
        au request = new av().a(url).a(requestBody).a();

        // The outcome reaches httpCallback only through CallbackAdapter, which posts to handler.
        httpClient.a(request).a(new CallbackAdapter(this, httpCallback));
    }

    @Override
    public NetResult upload(
            final String url,
            final String path,
            final HashMap<String, String> headers
    ) {
        NetResult result = new NetResult();

        try {
            File file = new File(path);

            // The form field is named pic and the filename is the last path element, e.g.
            // /sdcard/a.jpg gives a.jpg.
            ah partHeaders = ah.a("Content-Disposition", "form-data; name=\"pic\";filename=\"" + file.getName() + "\"");
            aw body = aw.a(al.a("application/octet-stream"), file);

            am requestBody = new an().a(am.e).a(partHeaders, body).a();

            au request = new av().a(url).a(requestBody).a();

            // Same settings as postJson, except FixedHeaderCookieJar receives the headers map.
            ap httpClient = new ar().a(socketFactory, trustManager).a(hostnameVerifier).a(10L, TimeUnit.SECONDS).b(20L, TimeUnit.SECONDS).a(new FixedHeaderCookieJar(this, headers)).a();
            // Any exception from here on, including while reading the response, is stored as
            // errorMessage instead of thrown.
            az response = httpClient.a(request).a();
            if (response.c()) {
                result.setData(response.g().d());
            } else {
                result.setFailBody(response.d());
            }
        } catch (Exception e) {
            result.setErrorMessage(e.getMessage());
        }

        return result;
    }

    private v createCookieJar(HashMap<String, String> headers) {
        return new DefaultHeaderCookieJar(this, headers);
    }

}
