/*
 * X509 trust manager that accepts a server chain only when the system default trust manager,
 * fetched by SslHelper on each check, accepts it; a rejection surfaces as CertificateException.
 */
package com.dalvalio.zhun.tong.http;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

final class SystemTrustManager implements X509TrustManager
{

    SystemTrustManager () {
        // Nothing
    }

    @Override
    public void checkClientTrusted(final X509Certificate[] chain, final String authType) {
        // Nothing
    }

    @Override
    public void checkServerTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
        SslHelper.systemTrustManager().checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Returns an empty array rather than null, which lists no accepted issuers.
        return new X509Certificate[0];
    }

}
