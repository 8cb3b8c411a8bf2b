package com.dalvalio.zhun.tong.http;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Despite the name, a server chain is accepted only if the system default trust manager accepts
 * it.
 */
public class SystemCertTrustManager implements X509TrustManager {
	public void checkClientTrusted(X509Certificate[] arg0, String arg1) {
	}

	public void checkServerTrusted(X509Certificate[] arg0, String arg1) throws CertificateException {
		SslHelper.systemTrustManager().checkServerTrusted(arg0, arg1);
	}

	public X509Certificate[] getAcceptedIssuers() {
		return null;
	}
}
