/*
 * Forwards client checks, server checks and the accepted-issuer list to the X509 trust manager
 * supplied by the default TrustManagerFactory. DefaultHttpClient installs it in its SSLContext and
 * hands it to OkHttp together with the resulting socket factory.
 */
package com.jd.jzt.net;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

// Checks certificates against the platform's default trust store.
class SystemTrustManager implements X509TrustManager {

    final DefaultHttpClient owner;

    private final X509TrustManager platformTrustManager;

    SystemTrustManager(DefaultHttpClient owner) throws GeneralSecurityException {
        this.owner = owner;
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory load the platform's default trust store.
        factory.init((KeyStore) null);
        // Only the first manager is used. If it is not an X509TrustManager, the cast throws, and
        // DefaultHttpClient's constructor catches the exception.
        this.platformTrustManager = (X509TrustManager) factory.getTrustManagers()[0];
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platformTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platformTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return platformTrustManager.getAcceptedIssuers();
    }

}
