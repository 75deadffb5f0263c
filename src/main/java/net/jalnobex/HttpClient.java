/*
 * Sends one HTTP GET or POST described by an HttpRequest and reports the outcome as an
 * HttpResponse rather than throwing. Both get and post follow the same path: openConnection, which
 * may route through an HTTP proxy on non-Wi-Fi networks; for HTTPS, initSsl rebuilds the shared
 * sslContext; applyOptions sets headers and timeouts; the body is read if wanted; and fillResponse
 * copies the status code and two header fields. Failures become synthetic status codes and bodies
 * chosen by exception type. The static sslContext, trustManager and useDefaultTrust are shared by
 * every call, and an SSL handshake failure flips useDefaultTrust, which changes how later HTTPS
 * requests build their context.
 */
package net.jalnobex;

import net.core.log.Logger;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.jiguang.f.e;
import cn.jiguang.f.h;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.TrustManager;

public class HttpClient {
    /**
     * Host of the HTTP proxy that openConnection uses on port 80 when the active mobile network's
     * extra info matches.
     */
    public static final String PROXY_HOST = decode("");
    /**
     * Charset used both to URL-encode query values and to turn response bytes into the body
     * string.
     */
    public static final String CHARSET = decode("");
    private static SSLContext sslContext = null;
    /**
     * Starts false and is set to true by get or post on an SSLHandshakeException; nothing in this
     * class resets it, so the change lasts for the life of the process.
     */
    private static boolean useDefaultTrust;
    private static TrustManager trustManager = null;
    /**
     * Index 22 feeds dateFormat, 5 is the tag for every Logger.error call, 12 and 14 are header
     * names read in fillResponse, 16 is the SSLContext protocol, and the others are messages,
     * bodies or network checks.
     */
    private static final String[] STRINGS = decodeAll(
            "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "");
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat(STRINGS[22], Locale.ENGLISH);

    /**
     * Builds key/value pairs in the map's iteration order; a null or empty map gives an empty
     * string.
     */
    public static String buildQuery(Map<String, String> params) {
        StringBuilder body = new StringBuilder("");
        if (params != null && params.size() > 0) {
            Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();
            try {
                while (iter.hasNext()) {
                    Map.Entry<String, String> entry = iter.next();
                    String key = entry.getKey();
                    String value = entry.getValue();
                    body.append(key).append("");
                    // Only the value is URL-encoded; the key is appended as given, so keys must
                    // already be safe for the query.
                    body.append(URLEncoder.encode(value, CHARSET));
                    // The separator goes only between entries, so none trails the last pair.
                    if (iter.hasNext()) body.append("");
                }
            } catch (Exception e) {
                // A failure partway through, such as URLEncoder.encode throwing on a null value,
                // keeps the pairs already appended and returns that partial string.
                e.printStackTrace();
            }
        }
        return body.toString();
    }

    /**
     * Opens the connection without connecting. The proxy path needs all of these: a non-null
     * context, the permission in STRINGS[20] granted, an active network that is not Wi-Fi, and
     * extra info equal to one of three strings.
     */
    public static HttpURLConnection openConnection(Context context, String url) throws IOException {
        URL address = new URL(url);
        URLConnection con = null;
        NetworkInfo activeNetworkInfo;
        if (context != null && (context.getPackageManager().checkPermission(STRINGS[20], context.getPackageName()) == PackageManager.PERMISSION_GRANTED) &&
                (activeNetworkInfo = ((ConnectivityManager) context.getSystemService(STRINGS[18])).getActiveNetworkInfo()) != null &&
                activeNetworkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
            String proxyHost;
            proxyHost = activeNetworkInfo.getExtraInfo();
            if (proxyHost != null && (proxyHost.equals(STRINGS[17]) ||
                    proxyHost.equals(STRINGS[19]) || proxyHost.equals(STRINGS[21])
            )) {
                // The proxy is created only after every check has passed; in any other case the
                // direct openConnection branches are used.
                InetSocketAddress proxyAddr = new InetSocketAddress(PROXY_HOST, 80);
                Proxy proxy = new Proxy(Proxy.Type.HTTP, proxyAddr);
                // 设置代理的方式
                con = address.openConnection(proxy);
            } else {
                con = address.openConnection();
            }
        } else {
            con = address.openConnection();
        }

        // For http and https URLs the connection is an HttpURLConnection; any other scheme throws
        // ClassCastException here, and get and post report that through their generic Exception
        // branch.
        return (HttpURLConnection) con;
    }

    /**
     * Runs on every HTTPS request, so each call builds a new SSLContext. Init failures are only
     * printed, and the context is still left in sslContext.
     */
    public static void initSsl() {
        try {
            // Once a handshake has failed, the context is built with the platform's default key
            // and trust managers and is no longer built with e.
            if (useDefaultTrust) {
                sslContext = SSLContext.getInstance(STRINGS[16]);
                sslContext.init(null, null, new SecureRandom());
            } else {
                // trustManager is assigned only in this branch, so after useDefaultTrust flips it
                // keeps the last e instance, and get and post still install it as the hostname
                // verifier.
                trustManager = new e();
                sslContext = SSLContext.getInstance(STRINGS[16]);
                sslContext.init(null, new TrustManager[]{trustManager}, null);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null only for a null request; otherwise it always returns a response, and exceptions
     * are turned into status codes.
     */
    public static HttpResponse get(Context context, final HttpRequest request) {
        if (request == null) return null;
        final HttpResponse response = new HttpResponse(request.getUrl());
        HttpURLConnection connection = null;
        try {
            connection = openConnection(context, request.getUrl());
            if (connection instanceof HttpsURLConnection) {
                // initSsl and both setters must run before the first response-code or stream
                // access, because those accesses connect and the socket factory can no longer be
                // changed.
                initSsl();
                if (sslContext != null) ((HttpsURLConnection) connection).setSSLSocketFactory(sslContext.getSocketFactory());
                if (trustManager != null) ((HttpsURLConnection) connection).setHostnameVerifier((HostnameVerifier) trustManager);
            }
            applyOptions(request, connection);

            // Bodies of 4xx and 5xx responses are not read, so getBody stays null for them; the
            // same applies when readResponse is false.
            if (request.getReadResponse() && connection.getResponseCode() < 400) {
                InputStream inputStream = connection.getInputStream();
                byte[] bytes = readStream(inputStream);
                if (bytes != null) response.setBody(new String(bytes, CHARSET));
            }
            // This overwrites the status code with the real HTTP code, so a successful request
            // never keeps a synthetic code.
            fillResponse(connection, response);
        } catch (MalformedURLException ex) {
            Logger.error(STRINGS[5], STRINGS[9] + ex.getMessage());
            response.setStatusCode(3004);
            response.setBody(STRINGS[6]);
        } catch (IOException ex) {
            // 2998 is the fallback for any IOException; the subclasses checked below replace it.
            // For example, a SocketTimeoutException ends with 3001 and STRINGS[3].
            response.setStatusCode(2998);
            response.setBody(STRINGS[1]);
            if (ex instanceof SocketTimeoutException) {
                response.setStatusCode(3001);
                response.setBody(STRINGS[3]);
            } else if (ex instanceof UnknownHostException) {
                response.setStatusCode(3003);
                response.setBody(STRINGS[0]);
            } else if (ex instanceof SSLHandshakeException) {
                response.setStatusCode(3005);
                response.setBody(STRINGS[8]);
                // Takes effect on the next HTTPS request, when initSsl takes the default-trust
                // branch.
                useDefaultTrust = true;
            }
            Logger.error(STRINGS[5], STRINGS[10] + ex.getMessage());
        } catch (Exception ex) {
            Logger.error(STRINGS[5], STRINGS[4] + ex.getMessage());
            response.setStatusCode(3006);
            response.setBody(STRINGS[7] + ex.getMessage());
        } catch (StackOverflowError e){
            Logger.error(STRINGS[5], STRINGS[11]);
            response.setStatusCode(3007);
            response.setBody(STRINGS[11]);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response;
    }

    /**
     * Follows the same steps and error mapping as get, and also sets the method and writes the
     * request body.
     */
    public static HttpResponse post(Context context, HttpRequest request) {
        if (request == null) return null;
        HttpResponse response = new HttpResponse(request.getUrl());
        HttpURLConnection connection = null;
        try {
            connection = openConnection(context, request.getUrl());
            if (connection instanceof HttpsURLConnection) {
                initSsl();
                if (sslContext != null) ((HttpsURLConnection) connection).setSSLSocketFactory(sslContext.getSocketFactory());
                if (trustManager != null) ((HttpsURLConnection) connection).setHostnameVerifier((HostnameVerifier) trustManager);
            }
            applyOptions(request, connection);
            // The method and doOutput must be set before getOutputStream, which connects; the body
            // is written before getResponseCode so the request is complete when it is sent.
            connection.setRequestMethod(STRINGS[2]);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            byte[] bytes = request.getBodyBytes();
            // With neither a body nor params, nothing is written and the POST goes out with no
            // body.
            if (bytes != null) connection.getOutputStream().write(bytes);

            if (request.getReadResponse() && connection.getResponseCode() < 400) {
                InputStream in = connection.getInputStream();
                byte[] responseBytes = readStream(in);
                if (responseBytes != null) response.setBody(new String(responseBytes, CHARSET));
            }

            fillResponse(connection, response);
        } catch (MalformedURLException ex) {
            Logger.error(STRINGS[5], STRINGS[9] + ex.getMessage());
            response.setStatusCode(3004);
            response.setBody(STRINGS[6]);
        } catch (IOException ex) {
            response.setStatusCode(2998);
            response.setBody(STRINGS[1]);
            if (ex instanceof SocketTimeoutException) {
                response.setStatusCode(3001);
                response.setBody(STRINGS[3]);
            } else if (ex instanceof UnknownHostException) {
                response.setStatusCode(3003);
                response.setBody(STRINGS[0]);
            } else if (ex instanceof SSLHandshakeException) {
                response.setStatusCode(3005);
                response.setBody(STRINGS[8]);
                useDefaultTrust = true;
            }
            Logger.error(STRINGS[5], STRINGS[10] + ex.getMessage());
        } catch (Exception ex) {
            Logger.error(STRINGS[5], STRINGS[4] + ex.getMessage());
            response.setStatusCode(3006);
            response.setBody(STRINGS[7] + ex.getMessage());
        } catch (StackOverflowError e){
            Logger.error(STRINGS[5], STRINGS[11]);
            response.setStatusCode(3007);
            response.setBody(STRINGS[11]);
        } finally {
            if (connection != null) connection.disconnect();
        }
        return response;
    }

    /**
     * A negative timeout (the HttpRequest default of -1) leaves the connection's own default in
     * place; 0 is passed on and means no timeout.
     */
    private static void applyOptions(HttpRequest request, HttpURLConnection connection) {
        if (request == null || connection == null) return;
        setHeaders(request.getHeaders(), connection);
        if (request.getConnectTimeout() >= 0)
            connection.setConnectTimeout(request.getConnectTimeout());
        if (request.getReadTimeout() >= 0) connection.setReadTimeout(request.getReadTimeout());
    }

    /**
     * Calls getResponseCode again; this reuses the response already received and does not send the
     * request a second time.
     */
    private static void fillResponse(HttpURLConnection connection, HttpResponse response) throws IOException {
        if (connection == null) return;
        response.setStatusCode(connection.getResponseCode());
        // getHeaderField returns null for an absent header, so the extra may be stored with a null
        // value.
        response.addExtra(STRINGS[15], connection.getHeaderField(STRINGS[14]));
        response.addExtra(STRINGS[13], connection.getHeaderField(STRINGS[12]));
    }

    /**
     * setRequestProperty replaces any earlier value for the same key, so the last map entry for a
     * key wins.
     */
    public static void setHeaders(Map<String, String> headers, HttpURLConnection connection) {
        if (headers == null || headers.size() == 0 || connection == null) return;
        Set<Map.Entry<String, String>> set = headers.entrySet();
        for (Map.Entry<String, String> entry : set) {
            // Entries whose key makes h.a return true are skipped.
            if (h.a(entry.getKey())) continue;
            connection.setRequestProperty(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Reads 1024-byte chunks until end of stream and closes the stream after the loop, so the
     * caller must not reuse it.
     */
    public static byte[] readStream(InputStream in) throws IOException {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = in.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        in.close();
        return outStream.toByteArray();
    }

    // Strings are stored XOR-masked with a rolling five-value key
    private static String decode(String encoded) {
        // XOR with keyAt of each position reverses itself, so the same routine would also mask;
        // intern makes equal results share one instance.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ keyAt(i));
        }
        return new String(chars).intern();
    }

    /**
     * Decodes each string on its own, so the key restarts at position 0 for every element.
     */
    private static String[] decodeAll(String... encoded) {
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            decoded[i] = decode(encoded[i]);
        }
        return decoded;
    }

    /**
     * Cycles through five values by position; for example, index 7 gives 7 % 5 = 2, so 127, and
     * index 5 starts the cycle again with 70.
     */
    private static int keyAt(int index) {
        switch (index % 5) {
            case 0:
                return 70;
            case 1:
                return 113;
            case 2:
                return 127;
            case 3:
                return 104;
            default:
                return 110;
        }
    }

}
