/*
 * Runs one HTTP or HTTPS request off the main thread and hands the response text, or a numeric
 * error code with a message, to a RequestCallback. A caller sets the URL, optional cookie, POST
 * body and listener before execute(). onPreExecute rejects an empty URL, and doInBackground
 * dispatches through request() to one of four transport methods chosen by scheme and by the post
 * flag. onPostExecute forwards a non-null body to onSuccess. Each transport method opens its own
 * connection, reads the body only for status 200, and disconnects in finally. Failures return
 * null, and the reported codes are 1000 for an empty URL, 3000 for a malformed URL, 4000 for I/O,
 * 5000 for other failures in request(), or the HTTP status itself.
 */
package com.dalvalio.zhun.tong.http;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * 在后台线程执行 HTTP(S) 请求，并通过回调返回结果或错误
 */
public class HttpAsyncTask extends AsyncTask<Void, Void, String> {
    /**
     * Parsed form of urlText, replaced on each call to request().
     */
    private URL url;
    /**
     * Receives onError on the background thread during request() and on the main thread from
     * onPreExecute, and onSuccess on the main thread through deliverResult; every call site checks
     * it for null, so it may be left unset.
     */
    private RequestCallback listener;
    /**
     * Written as the raw POST body; null sends an empty body.
     */
    private String postBody;
    /**
     * Sent as the Cookie header only when non-empty.
     */
    private String cookie;
    private String urlText;
    /**
     * Selects POST when true and GET when false in request(); the class assigns it only here.
     */
    private boolean post = true;
    /**
     * Milliseconds, used as both the connect and the read timeout, so a request can wait up to
     * 5000 ms to connect and up to 5000 ms for each read.
     */
    private int timeout = 5 * 1000;

    @Override
    protected String doInBackground(Void... params) {
        // The varargs are ignored by every path below; all request data comes from the fields set
        // before execute().
        return request(params);
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs on the main thread with whatever request() returned, which is null after any
        // failure.
        deliverResult(result);
    }

    public void setListener(RequestCallback listener) {
        this.listener = listener;
    }

    /**
     * Stored as text and parsed only inside request(), so a malformed value surfaces there rather
     * than here.
     */
    public void setUrl(String url) {
        this.urlText = url;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public void setPostBody(String postBody) {
        this.postBody = postBody;
    }


    /**
     * Validates the URL, picks the transport by scheme and method, and returns the body or null; a
     * null result means deliverResult will not call onSuccess.
     */
    protected String request(Void... params) {
        String result = null;
        boolean isHttps = false;
        // Repeats the onPreExecute check, so a direct call to request() without execute() also
        // rejects an empty URL with code 1000.
        if (TextUtils.isEmpty(urlText)) {
            if (listener != null) {
                listener.onError(1000, " url is empty");
            }
            return result;
        }
        try {
            // An invalid URL throws MalformedURLException here, which lands in the generic catch
            // below as code 5000; code 3000 is reported only from inside the transport methods.
            url = new URL(urlText);
            isHttps = urlText.startsWith("https");
            if (!post) {
                if (isHttps) {
                    result = getHttps(url);
                } else {
                    result = getHttp(url);
                }
            } else {
                if (isHttps) {
                    result = requestHttpsWithBody(url, postBody);
                } else {
                    result = requestHttpWithBody(url, postBody);
                }
            }
        } catch (Exception e) {
            // Catches anything the transport methods let escape, including the URL parse failure
            // above.
            if (listener != null) {
                listener.onError(5000, " Exception :" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * POST over TLS: builds a fresh SSLContext per call with SystemCertTrustManager and
     * SslHelper.hostnameVerifier, writes params, then reads the response; returns the body for
     * status 200 and null otherwise.
     */
    private String requestHttpsWithBody(URL url, String params) {
        String result = null;
        HttpsURLConnection conn = null;
        try {
            //服务端证书由系统默认的证书校验器校验
            TrustManager[] trustManagers = {new SystemCertTrustManager()};
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, new SecureRandom());

            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            conn = (HttpsURLConnection) url.openConnection();
            // Takes effect when the connection connects, which happens at getOutputStream below,
            // so this call must stay before that one.
            conn.setSSLSocketFactory(sslSocketFactory);
            conn.setHostnameVerifier(SslHelper.hostnameVerifier);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");  //请求消息的类型
            conn.setRequestProperty("Accept", "application/json");   //期望服务器返回的消息类型
            // The body string is written exactly as given, so any form encoding implied by
            // Content-Type is the caller's job.
            conn.setRequestProperty("x-openrtb-version", "2.0");
            if (!TextUtils.isEmpty(cookie)) {
                conn.setRequestProperty("Cookie", cookie);  // 请求带上Cookie
            }
            conn.setConnectTimeout(timeout);   //连接超时的时间设置
            conn.setReadTimeout(timeout);      //对于服务器端返回数据的时间设置
            conn.setUseCaches(false);          //不适用缓存
            conn.setDoInput(true);             //设置输入流，默认是true,可以不设置
            conn.setDoOutput(true);            //设置输出流 ，默认是false，post请求的时候设置为true

            // getOutputStream connects and sends the headers, so every header and timeout must be
            // set above this line.
            DataOutputStream objOutputStream = new DataOutputStream(conn.getOutputStream());
            if (params != null) {
                // getBytes uses the platform default charset, which is UTF-8 on Android and
                // matches the charset named in Content-Type.
                objOutputStream.write(params.getBytes());
            }
            objOutputStream.flush();
            // Closing the stream finishes the request body; getResponseCode then waits for the
            // reply within the read timeout.
            objOutputStream.close();
            if (conn == null) {
                if (listener != null) {
                    listener.onError(2000, "connection failed");
                }
                return result;
            }
            int resCode = conn.getResponseCode();
            // Only exactly 200 counts as success; 201, 204 or any redirect the connection does not
            // follow goes to onError with that status and yields null.
            if (resCode == 200) {
                InputStream mInStream = conn.getInputStream();
                // InputStreamReader without a charset decodes with the platform default, UTF-8 on
                // Android, whatever charset the response declares.
                BufferedReader d = new BufferedReader(new InputStreamReader(mInStream));
                StringBuffer buffer = new StringBuffer();
                String line = d.readLine();
                // readLine strips line terminators, so a body of "a\nb" comes back as "ab".
                while (line != null) {
                    buffer.append(line);
                    line = d.readLine();
                }
                d.close();
                result = buffer.toString();
            } else {
                if (listener != null) {
                    listener.onError(resCode, " resCode error");
                }
                return result;
            }
        } catch (MalformedURLException e) {
            if (listener != null) {
                listener.onError(3000, " MalformedURLException :" + e.getMessage());
            }
            e.printStackTrace();
        } catch (IOException e) {
            if (listener != null) {
                listener.onError(4000, " IOException :" + e.getMessage());
            }
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit, including the early returns above, so the connection is released
            // even when the status is not 200.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    /**
     * Same POST sequence as requestHttpsWithBody without the TLS setup; headers, timeouts and body
     * handling match line for line.
     */
    private String requestHttpWithBody(URL url, String params) {
        String result = null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");  //请求消息的类型
            conn.setRequestProperty("Accept", "application/json");               //期望服务器返回的消息类型
            conn.setRequestProperty("x-openrtb-version", "2.0");
            if (!TextUtils.isEmpty(cookie)) {
                conn.setRequestProperty("Cookie", cookie);  // 请求带上Cookie
            }
            conn.setConnectTimeout(timeout);                  //连接超时的时间设置
            conn.setReadTimeout(timeout);                     //对于服务器端返回数据的时间设置
            conn.setUseCaches(false);                         //不适用缓存
            conn.setDoInput(true);                            //设置输入流，默认是true,可以不设置
            conn.setDoOutput(true);                           //设置输出流 ，默认是false，post请求的时候设置为true

            DataOutputStream objOutputStream = new DataOutputStream(conn.getOutputStream());
            if (params != null) {
                objOutputStream.write(params.getBytes());
            }
            objOutputStream.flush();
            objOutputStream.close();
            if (conn == null) {
                if (listener != null) {
                    listener.onError(2000, "connection failed");
                }
                return result;
            }
            int resCode = conn.getResponseCode();
            if (resCode == 200) {
                InputStream mInStream = conn.getInputStream();
                BufferedReader d = new BufferedReader(new InputStreamReader(mInStream));
                StringBuffer buffer = new StringBuffer();
                String line = d.readLine();
                while (line != null) {
                    buffer.append(line);
                    line = d.readLine();
                }
                d.close();
                result = buffer.toString();
            } else {
                if (listener != null) {
                    listener.onError(resCode, " resCode error");
                }
                return result;
            }
        } catch (MalformedURLException e) {
            if (listener != null) {
                listener.onError(3000, " MalformedURLException :" + e.getMessage());
            }
            e.printStackTrace();
        } catch (IOException e) {
            if (listener != null) {
                listener.onError(4000, " IOException :" + e.getMessage());
            }
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }


    /**
     * GET over TLS with the same trust and hostname setup as requestHttpsWithBody; no request
     * headers or body are set.
     */
    private String getHttps(URL url) {
        String result = null;
        HttpsURLConnection conn = null;
        try {
            //服务端证书由系统默认的证书校验器校验
            TrustManager[] trustManagers = {new SystemCertTrustManager()};
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, new SecureRandom());

            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            conn = (HttpsURLConnection) url.openConnection();
            conn.setSSLSocketFactory(sslSocketFactory);
            conn.setHostnameVerifier(SslHelper.hostnameVerifier);
            conn.setConnectTimeout(timeout);   //连接超时的时间设置
            conn.setReadTimeout(timeout);      //对于服务器端返回数据的时间设置
            if (conn == null) {
                if (listener != null) {
                    listener.onError(2000, "connection failed");
                }
                return result;
            }
            // getResponseCode performs the connect, handshake and request in one step, so
            // handshake failures and timeouts surface here as IOException and are reported as code
            // 4000.
            int resCode = conn.getResponseCode();
            if (resCode == 200) {
                InputStream mInStream = conn.getInputStream();
                BufferedReader d = new BufferedReader(new InputStreamReader(mInStream));
                StringBuffer buffer = new StringBuffer();
                String line = d.readLine();
                while (line != null) {
                    buffer.append(line);
                    line = d.readLine();
                }
                d.close();
                result = buffer.toString();
            } else {
                if (listener != null) {
                    listener.onError(resCode, " resCode error");
                }
                return result;
            }
        } catch (MalformedURLException e) {
            if (listener != null) {
                listener.onError(3000, " MalformedURLException :" + e.getMessage());
            }
            e.printStackTrace();
        } catch (IOException e) {
            if (listener != null) {
                listener.onError(4000, " IOException :" + e.getMessage());
            }
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    /**
     * Plain GET counterpart of getHttps with only the timeouts configured.
     */
    private String getHttp(URL url) {
        String result = null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(timeout);   //连接超时的时间设置
            conn.setReadTimeout(timeout);      //对于服务器端返回数据的时间设置
            if (conn == null) {
                if (listener != null) {
                    listener.onError(2000, "connection failed");
                }
                return result;
            }
            // As in getHttps, the connection is first opened by this call, so connect and read
            // timeouts are reported through the IOException branch.
            int resCode = conn.getResponseCode();
            if (resCode == 200) {
                InputStream mInStream = conn.getInputStream();
                BufferedReader d = new BufferedReader(new InputStreamReader(mInStream));
                StringBuffer buffer = new StringBuffer();
                String line = d.readLine();
                while (line != null) {
                    buffer.append(line);
                    line = d.readLine();
                }
                d.close();
                result = buffer.toString();
            } else {
                if (listener != null) {
                    listener.onError(resCode, " resCode error");
                }
                return result;
            }
        } catch (MalformedURLException e) {
            if (listener != null) {
                listener.onError(3000, " MalformedURLException :" + e.getMessage());
            }
            e.printStackTrace();
        } catch (IOException e) {
            if (listener != null) {
                listener.onError(4000, " IOException :" + e.getMessage());
            }
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    /**
     * Runs on the main thread after doInBackground returns; an empty 200 body is the string "",
     * not null, so it still reaches onSuccess.
     */
    protected void deliverResult(String result) {
        super.onPostExecute(result);
        // A failed request has already reported onError and returns null.
        if (listener != null && result != null) {
            listener.onSuccess(result);
        }
    }

    /**
     * Runs on the main thread before doInBackground, so an empty URL is reported here without any
     * network work.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (TextUtils.isEmpty(urlText)) {
            if (listener != null) {
                listener.onError(1000, " url is empty");
            }
            // Cancelling before the background work starts keeps doInBackground from running and
            // routes completion to onCancelled instead of onPostExecute, so onSuccess is not
            // called.
            cancel(true);
        }
    }
}
