/*
 * Runs one JSON request on an AsyncTask: set the fields through the setters, then execute. If
 * images were set, doInBackground first compresses large images on parallel threads and uploads
 * each one. It then adds the returned URLs to the JSON body as an "imgUrl" array, and chooses GET
 * or POST and http or https from the endpoint. Errors go to callback.onError with a numeric code.
 * A non-null response text reaches onSuccess through onPostExecute and deliverResult on the main
 * thread.
 */
package com.dalvalio.zhun.tong.http;

import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jd.jzt.common.image.ImageCompressor;
import com.jd.jzt.net.HttpClientProxy;
import com.jd.jzt.net.NetResult;
import com.dalvalio.zhun.tong.mmy.bean.ImageInfo;
import com.dalvalio.zhun.tong.mmy.bean.UploadImageResponse;
import com.dalvalio.zhun.tong.util.CookieBuilder;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * The result type String carries the raw response text, or null when the request failed.
 */
public class SuggestHttpAsyncTask extends AsyncTask<Void, Integer, String> {

    //json字符串内容
    private String body;

    //post请求
    private boolean post = true;

    /**
     * Set from endpoint inside doInBackground and then passed to whichever request method runs.
     */
    private URL url;
    /**
     * Sent as the Cookie header by both POST methods when it is non-empty; the GET methods do not
     * send it.
     */
    private String cookie;

    //请求url
    private String endpoint;

    //请求超时
    private int timeoutMillis = 5000;

    //请求回调
    private RequestCallback callback;

    //图片路径
    private ArrayList<ImageInfo> images = new ArrayList<>();

    //发送请求
    @Override
    protected String doInBackground(Void... params) {
        // Stays null unless a request method returns text; deliverResult then skips onSuccess.
        String resultStr = null;
        // An empty endpoint is reported as code 1000 from this background thread, and the method
        // returns null before any upload starts.
        if (TextUtils.isEmpty(endpoint)) {
            if (callback != null) {
                callback.onError(1000, " url is empty");
            }
            return null;
        }
        try {
            // Uploads run before the URL is built, so the body that is sent already contains the
            // image URLs.
            if (images != null && images.size() > 0) {
                ArrayList<UploadImageResponse> responses = uploadImages(images);
                // If no upload succeeded, the responses are null or empty and appendImageUrls
                // returns the body unchanged.
                this.body = appendImageUrls(responses, this.body);
            }
            this.url = new URL(endpoint);
            boolean isHttpsUrl = endpoint.startsWith("https");
            if (!post) {
                if (isHttpsUrl) {
                    resultStr = requestHttpsGet(url);
                } else {
                    resultStr = requestHttpGet(url);
                }
            } else {
                if (isHttpsUrl) {
                    resultStr = requestHttpsPost(url, body);
                } else {
                    resultStr = requestHttpPost(url, body);
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                // Reached by upload failures and by a malformed endpoint in new URL, for example
                // "ads.example" without a scheme, which gives code 5000.
                callback.onError(5000, " Exception :" + e.getMessage());
            }
        }
        return resultStr;
    }

    //请求完成
    @Override
    protected void onPostExecute(String result) {
        // Runs on the main thread. A null result follows an onError, so onSuccess is not called.
        deliverResult(result);
    }

    public void setCallback(RequestCallback callback) {
        this.callback = callback;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }


    public void setBody(String body) {
        this.body = body;
    }

    public void setImages(List<ImageInfo> images) {
        // A null or empty list leaves the earlier images in place; otherwise the old entries are
        // replaced by clones of the new ones.
        if (images != null && images.size() > 0) {
            this.images.clear();//清除之前的数据
            for (int i = 0; i < images.size(); i++) {
                this.images.add(images.get(i).clone());
            }
        }
    }

    /**
     * 发送https post请求
     *
     * @param url  请求链接
     * @param json json字符串
     */
    private String requestHttpsPost(URL url, String json) {
        String resultStr = null;
        HttpsURLConnection connection = null;
        BufferedReader reader;
        try {
            // Server chains are still checked by the system default trust manager through
            // SystemCertTrustManager, and hostnames by the platform default verifier through
            // SslHelper.
            TrustManager[] tm = {new SystemCertTrustManager()};
            // A new context is built on every call; the null first argument leaves the key
            // managers to the provider's default.
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, tm, new java.security.SecureRandom());
            // 从上述SSLContext对象中得到SSLSocketFactory对象
            SSLSocketFactory ssf = sslContext.getSocketFactory();
            connection = (HttpsURLConnection) url.openConnection();
            connection.setSSLSocketFactory(ssf);
            connection.setHostnameVerifier(SslHelper.hostnameVerifier);
            connection.setRequestMethod("POST");
            // The header declares UTF-8, and json.getBytes() uses the platform default charset,
            // which is UTF-8 on Android.
            connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("x-openrtb-version", "2.0");
            if(!TextUtils.isEmpty(cookie)){
                connection.setRequestProperty("Cookie", cookie);
            }
            connection.setConnectTimeout(timeoutMillis);
            connection.setReadTimeout(timeoutMillis);
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            //输出写入数据
            DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
            // With null json the stream is still opened and closed, so a POST with an empty body
            // is sent.
            if (json != null) {
                dos.write(json.getBytes());
            }
            dos.flush();
            dos.close();

            if (connection != null) {
                int resCode = connection.getResponseCode();
                // Only status 200 counts as success: a 201 or 204 goes to onError with the status
                // as the code, and null is returned.
                if (resCode == HttpURLConnection.HTTP_OK) {
                    InputStream is = connection.getInputStream();
                    reader = new BufferedReader(new InputStreamReader(is));
                    StringBuffer stringBuffer = new StringBuffer();
                    String line;
                    // Lines are joined without their line breaks, so a response of "{\n\"a\":1\n}"
                    // is returned as "{\"a\":1}".
                    while ((line = reader.readLine()) != null) {
                        stringBuffer.append(line);
                    }
                    reader.close();
                    resultStr = stringBuffer.toString();
                } else {
                    if (callback != null) {
                        callback.onError(resCode, " resCode error");
                    }
                }
            } else {
                if (callback != null) {
                    callback.onError(2000, "connection failed");
                }
            }
        } catch (MalformedURLException e) {
            if (callback != null) {
                callback.onError(3000, " MalformedURLException :" + e.getMessage());
            }
            e.printStackTrace();
            resultStr = null;
        } catch (IOException e) {
            if (callback != null) {
                callback.onError(4000, " IOException :" + e.getMessage());
            }
            e.printStackTrace();
            resultStr = null;
        } catch (Exception e) {
            // Any other exception is only printed, with no callback, and null is returned.
            e.printStackTrace();
            resultStr = null;
        } finally {
            if (connection != null) {
                // Runs whatever the outcome, so the connection is released after every request.
                connection.disconnect();
            }
        }
        return resultStr;
    }

    /**
     * 发送http post请求
     *
     * @param url  请求链接
     * @param json json字符串
     */
    private String requestHttpPost(URL url, String json) {
        // The same as requestHttpsPost without the TLS setup: the same headers, cookie, timeouts,
        // 200-only success and error codes.
        String resultStr = null;
        HttpURLConnection connection = null;
        BufferedReader reader;
        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("x-openrtb-version", "2.0");
            if(!TextUtils.isEmpty(cookie)){
                connection.setRequestProperty("Cookie", cookie);
            }
            connection.setConnectTimeout(timeoutMillis);
            connection.setReadTimeout(timeoutMillis);
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            //输出写入数据
            DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
            if (json != null) {
                dos.write(json.getBytes());
            }
            dos.flush();
            dos.close();

            if (connection != null) {
                int resCode = connection.getResponseCode();
                if (resCode == HttpURLConnection.HTTP_OK) {
                    InputStream is = connection.getInputStream();
                    reader = new BufferedReader(new InputStreamReader(is));
                    StringBuffer stringBuffer = new StringBuffer();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        stringBuffer.append(line);
                    }
                    reader.close();
                    resultStr = stringBuffer.toString();

                } else {
                    if (callback != null) {
                        callback.onError(resCode, " resCode error");
                    }
                }
            } else {
                if (callback != null) {
                    callback.onError(2000, "connection failed");
                }
            }
        } catch (MalformedURLException e) {
            if (callback != null) {
                callback.onError(3000, " MalformedURLException :" + e.getMessage());
            }
            e.printStackTrace();
            resultStr = null;
        } catch (IOException e) {
            if (callback != null) {
                callback.onError(4000, " IOException :" + e.getMessage());
            }
            e.printStackTrace();
            resultStr = null;
        } catch (Exception e) {
            e.printStackTrace();
            resultStr = null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return resultStr;
    }

    /**
     * 发送https get请求
     *
     * @param url 请求链接
     */
    private String requestHttpsGet(URL url) {
        // Uses the same TLS setup as requestHttpsPost but sends no headers, cookie or body; the
        // default method is GET.
        String resultStr = null;
        HttpsURLConnection connection = null;
        BufferedReader reader;
        try {
            TrustManager[] tm = {new SystemCertTrustManager()};
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, tm, new java.security.SecureRandom());
            // 从上述SSLContext对象中得到SSLSocketFactory对象
            SSLSocketFactory ssf = sslContext.getSocketFactory();
            connection = (HttpsURLConnection) url.openConnection();
            connection.setSSLSocketFactory(ssf);
            connection.setHostnameVerifier(SslHelper.hostnameVerifier);
            connection.setConnectTimeout(timeoutMillis);
            connection.setReadTimeout(timeoutMillis);
            if (connection != null) {
                // getResponseCode opens the connection itself, so no explicit connect call is
                // needed before it.
                int resCode = connection.getResponseCode();
                if (resCode == HttpURLConnection.HTTP_OK) {
                    InputStream is = connection.getInputStream();
                    reader = new BufferedReader(new InputStreamReader(is));
                    StringBuffer stringBuffer = new StringBuffer();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        stringBuffer.append(line);
                    }
                    reader.close();
                    resultStr = stringBuffer.toString();
                } else {
                    if (callback != null) {
                        callback.onError(resCode, " resCode error");
                    }
                }
            } else {
                if (callback != null) {
                    callback.onError(2000, "connection failed");
                }
            }
        } catch (MalformedURLException e) {
            if (callback != null) {
                callback.onError(3000, " MalformedURLException :" + e.getMessage());
            }
            e.printStackTrace();
            resultStr = null;
        } catch (IOException e) {
            if (callback != null) {
                callback.onError(4000, " IOException :" + e.getMessage());
            }
            e.printStackTrace();
            resultStr = null;
        } catch (Exception e) {
            e.printStackTrace();
            resultStr = null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return resultStr;
    }

    /**
     * 发送http get请求
     *
     * @param url 请求链接
     */
    private String requestHttpGet(URL url) {
        // The plain-HTTP version of requestHttpsGet, with the same status handling and error
        // codes.
        String resultStr = null;
        HttpURLConnection connection = null;
        BufferedReader reader;
        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(timeoutMillis);
            connection.setReadTimeout(timeoutMillis);
            if (connection != null) {
                int resCode = connection.getResponseCode();
                if (resCode == HttpURLConnection.HTTP_OK) {
                    InputStream is = connection.getInputStream();
                    reader = new BufferedReader(new InputStreamReader(is));
                    StringBuffer stringBuffer = new StringBuffer();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        stringBuffer.append(line);
                    }
                    reader.close();
                    resultStr = stringBuffer.toString();
                } else {
                    if (callback != null) {
                        callback.onError(resCode, " resCode error");
                    }
                }
            } else {
                if (callback != null) {
                    callback.onError(2000, "connection failed");
                }
            }
        } catch (MalformedURLException e) {
            if (callback != null) {
                callback.onError(3000, " MalformedURLException :" + e.getMessage());
            }
            e.printStackTrace();
            resultStr = null;
        } catch (IOException e) {
            if (callback != null) {
                callback.onError(4000, " IOException :" + e.getMessage());
            }
            e.printStackTrace();
            resultStr = null;
        } catch (Exception e) {
            e.printStackTrace();
            resultStr = null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return resultStr;
    }

    /**
     * 上传图片
     *
     * @param uploadImages 所有上传图片地址
     */
    private ArrayList<UploadImageResponse> uploadImages(ArrayList<ImageInfo> uploadImages) {
        // Returns null for a null or empty list. Otherwise it returns one parsed response per
        // upload that gave parseable JSON; failed images are simply missing, so positions do not
        // match the input.
        ArrayList<UploadImageResponse> responses = null;
        if (uploadImages != null && uploadImages.size() > 0) {
            responses = new ArrayList<>();
            // Compressed copies are written to a jztTem folder on external storage, which is
            // created before any compression thread starts.
            String path = Environment.getExternalStorageDirectory() + File.separator + "jztTem";
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdir();
            }
            // One count per image: with 3 images the count starts at 3, and each compressImage
            // counts down in its finally, so await returns once every thread has ended, including
            // threads that threw.
            CountDownLatch countDownLatch = new CountDownLatch(uploadImages.size());
            for (ImageInfo imageInfo : uploadImages) {
                CompressImageRunnable runnable = new CompressImageRunnable(this, path, imageInfo, countDownLatch);
                // One new thread per image, with no pool: 10 images start 10 threads at once.
                new Thread(runnable).start();
            }
            try {
                countDownLatch.await();
            } catch (InterruptedException e) {
                // If the wait is interrupted, uploading continues with whatever paths the threads
                // have set so far.
                e.printStackTrace();
            }
            // Uploads run one after another on this thread, after compression, reading each path,
            // which may now point to the compressed copy.
            for (ImageInfo imageInfo : uploadImages) {
                if (!TextUtils.isEmpty(imageInfo.getPath())) {
                    File file = new File(imageInfo.getPath());
                    if (file.exists()) {
                        //上传图片
                        String url = "https://ads.example/opt/message/upload";
                        // The upload sends cookie parameters built by CookieBuilder, not this
                        // task's cookie field.
                        NetResult information = HttpClientProxy.getInstance().upload(url, imageInfo.getPath(), CookieBuilder.buildA2Params());
                        String responseStr = information.getData();
                        if (!TextUtils.isEmpty(responseStr)) {
                            UploadImageResponse response = null;
                            try {
                                // A parse failure is ignored and that image contributes no
                                // response.
                                response = new Gson().fromJson(responseStr, UploadImageResponse.class);
                            } catch (Exception ex) {
                            }
                            if(response!=null){
                                responses.add(response);
                            }
                        }
                    }
                }
            }
        }
        return responses;
    }

    /**
     * 转化json字符串
     *
     * @param responses 图片上传返回的response
     */
    private String appendImageUrls(ArrayList<UploadImageResponse> responses, String body) {
        // The body is left as it is when there are no responses or the body is empty.
        if (responses != null && responses.size() > 0 && !TextUtils.isEmpty(body)) {
            try {
                Gson gson = new Gson();
                String[] urls = new String[responses.size()];
                for (int i = 0; i < responses.size(); i++) {
                    UploadImageResponse response = responses.get(i);
                    // Only a response whose trimmed code is "1" and whose content is non-empty
                    // gives a URL; other positions stay null and Gson writes them as JSON null. A
                    // null code throws, and the catch returns the original body.
                    if (!TextUtils.isEmpty(response.getContent()) && "1".equals(response.getCode().trim())) {
                        String url = responses.get(i).getContent();
                        url = url.replace("http:", "");
                        urls[i] = url;
                    }
                }
                // Treats the last character as the object's closing brace: {"a":1} with one URL
                // becomes {"a":1,"imgUrl":["//img.example/a.jpg"]}.
                body = body.substring(0, body.length() - 1);
                body = body + ",\"imgUrl\":" + gson.toJson(urls) + "}";
            } catch (Exception e) {
            }
        }
        return body;
    }

    /**
     * 图片压缩耗时操作，线程run
     */
    void compressImage(String path, ImageInfo imageInfo, CountDownLatch countDownLatch) {
        // Runs on a thread started by uploadImages and changes the shared ImageInfo only when
        // compression succeeds.
        try {
            //压缩图片
            if (!TextUtils.isEmpty(imageInfo.getPath())) {
                File file = new File(imageInfo.getPath());
                if (file.exists()) {
                    //图片大于1M时压缩
                    if (file.length() > 1024 * 1024) {
                        // Timestamp, random int and the original name together keep output names
                        // apart when parallel threads compress files with the same name.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_hh-mm-ss-SSS");
                        String fileName = path + File.separator + dateFormat.format(new Date())
                                + new Random().nextInt(Integer.MAX_VALUE) + file.getName();
                        if (ImageCompressor.compress(imageInfo.getPath(), fileName, 1048576)) {
                            // The path changes only when compress reports success; otherwise the
                            // original file is uploaded.
                            imageInfo.setPath(fileName);
                        }
                    }
                }
            }
        } catch (Exception e) {

        } finally {
            if (countDownLatch != null) {
                try {
                    // Counting down in finally ensures that uploadImages's await is released even
                    // when compression throws.
                    countDownLatch.countDown();
                } catch (Exception e) {
                }
            }
        }
    }

    // 返回实体
    protected void deliverResult(String result) {
        // Called from onPostExecute on the main thread. Only a null result is skipped, so an empty
        // response "" still reaches onSuccess.
        super.onPostExecute(result);
        if (callback != null && result != null) {
            callback.onSuccess(result);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Runs on the main thread before the worker. An empty endpoint reports 1000 and cancels
        // the task, and a cancelled AsyncTask does not call onPostExecute.
        if (TextUtils.isEmpty(endpoint)) {
            if (callback != null) {
                callback.onError(1000, " url is empty");
            }
            cancel(true);
        }
    }
}
