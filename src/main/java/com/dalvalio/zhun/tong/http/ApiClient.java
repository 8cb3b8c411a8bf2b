/*
 * Keeps one shared OkHttpClient whose TLS checks use the platform's default trust manager and
 * hostname verifier. From that client it builds a Retrofit implementation of ReportApi. The client
 * is built once, in the private constructor, and getService reuses the ReportApi it creates on its
 * first call.
 */
package com.dalvalio.zhun.tong.http;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class ApiClient {
    /**
     * volatile, so a thread that reads instance outside the lock sees a fully constructed object.
     */
    private static volatile ApiClient instance;

    private OkHttpClient client;

    private ReportApi service;

    private ApiClient(){
        this.client = createClient();
    }

    public static final ApiClient getInstance(){
        if(instance == null){
            synchronized (ApiClient.class){
                // The second check inside the lock stops two threads that both saw null from each
                // building a client.
                if(instance == null){
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    public ReportApi getService(){
        if(service == null){
            Retrofit retrofit = new Retrofit.Builder()
                    .client(client)
                    .baseUrl("https://ads.example")
                    .build();
            service = retrofit.create(ReportApi.class);
        }
        return service;
    }

    private static OkHttpClient createClient() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.hostnameVerifier(SslHelper.hostnameVerifier);
        SSLSocketFactory sslSocketFactory = SslHelper.createSslSocketFactory();
        // A null factory means the SSL context could not be set up, and OkHttp keeps its own
        // default socket factory.
        if (sslSocketFactory != null) {
            httpClient.sslSocketFactory(sslSocketFactory);
        }
        return httpClient.build();
    }

}
