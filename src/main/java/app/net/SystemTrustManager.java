/*
 * Validates TLS certificate chains against the platform's default trust store. Every check and the
 * issuer list are delegated to the first trust manager produced by the default
 * TrustManagerFactory.
 */
package app.net;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * https证书按系统默认信任的证书校验.
 * 
 */
class SystemTrustManager implements X509TrustManager {
	final SystemTrustSocketFactory owner;
	final X509TrustManager platform;
	
	SystemTrustManager(SystemTrustSocketFactory owner) throws NoSuchAlgorithmException, KeyStoreException {
		this.owner = owner;
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null KeyStore makes the factory use the system's default trusted certificate
		// authorities.
		factory.init((KeyStore) null);
		// Assumes the first manager is an X509TrustManager; any other type would throw
		// ClassCastException here.
		platform = (X509TrustManager) factory.getTrustManagers()[0];
	}

	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		platform.checkClientTrusted(chain, authType);
	}
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		platform.checkServerTrusted(chain, authType);
	}
	public X509Certificate[] getAcceptedIssuers() {
		return platform.getAcceptedIssuers();
	}
}
