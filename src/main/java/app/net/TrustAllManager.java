package app.net;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * 解决https不信任带问题.
 * 
 */
class TrustAllManager implements X509TrustManager {
	final TrustAllSocketFactory owner;
	
	TrustAllManager(TrustAllSocketFactory owner) {
		this.owner = owner;
	}

	public void checkClientTrusted(X509Certificate[] chain, String authType) {
		return;
	}
	public void checkServerTrusted(X509Certificate[] chain, String authType) {
		return;
	}
	public X509Certificate[] getAcceptedIssuers() {
		return null;
	}
}
