/*
 * Hostname verifier that passes every check to HttpsURLConnection's default verifier. The default
 * is looked up on each call, so a later change to it takes effect here.
 */
package com.dalvalio.zhun.tong.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class SystemHostnameVerifier implements HostnameVerifier
{
    SystemHostnameVerifier () {
        // Nothing
    }

    @Override
    public boolean verify(final String host, final SSLSession session)
    {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
    }
}
