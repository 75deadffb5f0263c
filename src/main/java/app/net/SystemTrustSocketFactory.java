/*
 * An Apache HttpClient SSL socket factory whose sockets come from its own TLS context. That
 * context trusts only what the platform's default trust store trusts. Layered sockets also get
 * their host name checked. getSocketFactory builds one over an empty key store and sets the
 * browser-compatible host name verifier. It returns null if any step throws.
 */
package app.net;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * https连接：按系统默认信任的证书校验，并校验主机名.
 * 
 */
public class SystemTrustSocketFactory extends SSLSocketFactory {
	/**
	 * Field initializers run before the constructor body, so the context exists when it is
	 * initialized below. getInstance's NoSuchAlgorithmException is covered by the constructor's
	 * throws clause.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public SystemTrustSocketFactory(KeyStore truststore)
			throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException {
		// The superclass receives the key store, but both createSocket overrides take their
		// sockets from sslContext instead.
		super(truststore);

		TrustManager tm = new SystemTrustManager(this);
		sslContext.init(null, new TrustManager[] { tm }, null);
	}

	public static SSLSocketFactory getSocketFactory() {
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore
					.getDefaultType());
			// Loading with null stream and password initializes an empty store, which must happen
			// before the store can be used.
			trustStore.load(null, null);
			SSLSocketFactory factory = new SystemTrustSocketFactory(trustStore);
			// The layered createSocket reads this verifier back through getHostnameVerifier.
			factory.setHostnameVerifier(BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			return factory;
		} catch (Exception e) {
			String msg = e.getMessage();
		}
		return null;
	}

	@Override
	public Socket createSocket() throws IOException {
		// Returns an unconnected socket from the system-trust context. No host name check happens
		// in this method.
		return sslContext.getSocketFactory().createSocket();
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port,
				autoClose);
		// verify throws IOException when the certificate does not match the host, so a mismatched
		// socket is never returned.
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}
}
