/*
 * Provides the TLS pieces used by ApiClient and SuggestHttpAsyncTask: a hostname verifier and a
 * socket factory that defer to the platform defaults. systemTrustManager looks up the default X509
 * trust manager on each call, and SystemTrustManager uses it to check server chains.
 */
package com.dalvalio.zhun.tong.http;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslHelper {


    /**
     * Shared by ApiClient's OkHttp builder and by both HTTPS request paths in
     * SuggestHttpAsyncTask.
     */
    static HostnameVerifier hostnameVerifier = new SystemHostnameVerifier();

    /**
     * 创建使用系统证书校验的SSLSocketFactory，失败时返回null
     */
    public static SSLSocketFactory createSslSocketFactory() {

        SSLSocketFactory ssfFactory = null;
        try
        {
            // This is the only trust manager given to init, so every server chain is judged by
            // SystemTrustManager, which forwards the check to the system default.
            final TrustManager tm[] = {new SystemTrustManager ()};
            final SSLContext sslContext =SSLContext.getInstance("SSL");
            sslContext.init(null, tm, new SecureRandom());
            ssfFactory = sslContext.getSocketFactory();
        } catch (final NoSuchAlgorithmException
                |KeyManagementException e)
        {
            // Failures are only printed, and null is returned, so callers must handle a null
            // factory.
            e.printStackTrace();
        }

        return ssfFactory;
    }

    // 系统默认的证书校验器
    static X509TrustManager systemTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trusted certificates.
            factory.init((KeyStore) null);
            // Returns the first X509 manager found; lookup errors and the no-manager case both
            // surface as CertificateException, the type checkServerTrusted already throws.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No system X509TrustManager");
    }

}
