/*
 * Defers hostname checks to HttpsURLConnection's default verifier. The verifier is looked up on
 * each call, so a default installed later through setDefaultHostnameVerifier applies to subsequent
 * handshakes.
 */
package com.jd.jzt.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class SystemHostnameVerifier implements HostnameVerifier {

    final DefaultHttpClient owner;

    SystemHostnameVerifier(DefaultHttpClient owner) {
        this.owner = owner;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

}
