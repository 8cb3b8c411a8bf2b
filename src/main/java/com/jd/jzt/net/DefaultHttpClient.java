/*
 * Implements HttpClient on OkHttp. The constructor sets up the TLS pieces and the Handler once,
 * and every request shares them. postJson sends asynchronously and reports through CallbackAdapter
 * on that Handler. upload sends a file synchronously and returns a NetResult. Each request builds
 * its own OkHttpClient, whose cookie jar holds that call's headers map.
 */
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

import okhttp3.CookieJar;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class DefaultHttpClient implements HttpClient {

    private X509TrustManager trustManager = null;
    private SSLSocketFactory socketFactory = null;
    private HostnameVerifier hostnameVerifier = null;

    /**
     * A no-argument Handler binds to the Looper of the thread that runs the constructor. That
     * thread must have a Looper, and it receives every postJson callback.
     */
    Handler handler;

    public DefaultHttpClient() {
        // If any step throws, the fields assigned before the failure keep their values and the
        // rest stay null.
        try {
            handler = new Handler();

            trustManager = new SystemTrustManager(this);
            // The context accepts only what SystemTrustManager accepts. Its socket factory is
            // later passed to each builder together with that same trust manager.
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
        // Connect timeout is 10 seconds and read timeout 20 seconds. The cookie jar turns the
        // headers map into cookies for this request.
        OkHttpClient httpClient = new OkHttpClient.Builder().sslSocketFactory(socketFactory, trustManager).hostnameVerifier(hostnameVerifier).cookieJar(createCookieJar(headers)).connectTimeout(10L, TimeUnit.SECONDS).readTimeout(20L, TimeUnit.SECONDS).build();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        Request request = new Request.Builder().url(url).post(requestBody).build();

        // enqueue returns at once. The outcome reaches httpCallback later, through CallbackAdapter
        // and the Handler.
        httpClient.newCall(request).enqueue(new CallbackAdapter(this, httpCallback));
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

            // The single form part is named "pic" and takes the file's own name. For example, path
            // /x/a.jpg gives filename="a.jpg".
            Headers partHeaders = Headers.of("Content-Disposition", "form-data; name=\"pic\";filename=\"" + file.getName() + "\"");
            // The file is read only while the request is written. A missing or unreadable file
            // therefore fails inside execute and ends up in errorMessage.
            RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);

            MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM).addPart(partHeaders, body).build();

            Request request = new Request.Builder().url(url).post(requestBody).build();

            OkHttpClient httpClient = new OkHttpClient.Builder().sslSocketFactory(socketFactory, trustManager).hostnameVerifier(hostnameVerifier).connectTimeout(10L, TimeUnit.SECONDS).readTimeout(20L, TimeUnit.SECONDS).cookieJar(new FixedHeaderCookieJar(this, headers)).build();
            // execute blocks the calling thread until a response arrives or a timeout passes.
            Response response = httpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                // string() reads and closes the body, so only the failure branch needs an explicit
                // close.
                result.setData(response.body().string());
            } else {
                result.setFailMessage(response.message());
                response.close();
            }
        } catch (Exception e) {
            result.setErrorMessage(e.getMessage());
        }

        return result;
    }

    private CookieJar createCookieJar(HashMap<String, String> headers) {
        return new DefaultHeaderCookieJar(this, headers);
    }

}
