/*
 * Holds the settings for one HttpClient call: URL, headers, optional body, timeouts and whether to
 * read the response. HttpClient reads them through the getters, and post takes its payload from
 * getBodyBytes, which prefers an explicit body and otherwise form-encodes params through
 * HttpClient.buildQuery.
 */
package net.jalnobex;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class HttpRequest {

    /**
     * STRINGS[0] is the IllegalArgumentException message for a negative timeout.
     */
    private static final String[] STRINGS = decodeAll("", "");

    private String url;
    private Map<String, String> headers;
    private Map<String, String> params;
    private Object body;
    /**
     * Both timeouts hold -1 until set; since the setters reject negatives, -1 can only mean not
     * set, and applyOptions then leaves the connection default.
     */
    private int connectTimeout;
    private int readTimeout;
    private boolean followRedirects;
    private boolean useCache;
    private boolean readResponse;
    private boolean keepAlive;

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getUrl() {
        return url;
    }

    /**
     * readResponse defaults to true, so the body is fetched unless the caller turns it off;
     * headers starts empty, so addHeader is safe at once.
     */
    public HttpRequest(String url) {
        readResponse = true;
        this.url = url;
        connectTimeout = -1;
        readTimeout = -1;
        headers = new HashMap<String, String>();
    }

    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    public void setReadResponse(boolean readResponse) {
        this.readResponse = readResponse;
    }

    public boolean getReadResponse() {
        return readResponse;
    }

    public void setFollowRedirects(boolean followRedirects) {
        this.followRedirects = followRedirects;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public void setBody(Object body) {
        this.body = body;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void setReadTimeout(int timeoutMillis) {
        // Zero is accepted and is passed to the connection unchanged.
        if (timeoutMillis < 0) throw new IllegalArgumentException(STRINGS[0]);
        this.readTimeout = timeoutMillis;
    }

    public void setConnectTimeout(int timeoutMillis) {
        if (timeoutMillis < 0) throw new IllegalArgumentException(STRINGS[0]);
        this.connectTimeout = timeoutMillis;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    /**
     * A non-empty String or a byte array wins. An empty String or any other type falls through to
     * params, and when params is null or empty, null is returned.
     */
    public byte[] getBodyBytes() {
        if (body != null) {
            if (body instanceof String) {
                if (!TextUtils.isEmpty((String) body)) {
                    // getBytes with no argument uses the platform default charset, not
                    // HttpClient.CHARSET.
                    return ((String) body).getBytes();
                }
            } else if (body instanceof byte[]) {
                // Returns the caller's array itself, so changing it afterwards changes what is
                // sent.
                return (byte[]) body;
            }
        }
        String postParams = HttpClient.buildQuery(params);
        if (!TextUtils.isEmpty(postParams)) return postParams.getBytes();
        return null;
    }

    // Strings are stored XOR-masked with a rolling five-value key
    private static String[] decodeAll(String... encoded) {
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            char[] chars = encoded[i].toCharArray();
            for (int j = 0; j < chars.length; j++) {
                chars[j] = (char) (chars[j] ^ keyAt(j));
            }
            decoded[i] = new String(chars).intern();
        }
        return decoded;
    }

    /**
     * Five-value cycle; for example, index 6 gives 6 % 5 = 1, so 117.
     */
    private static int keyAt(int index) {
        switch (index % 5) {
            case 0:
                return 76;
            case 1:
                return 117;
            case 2:
                return 56;
            case 3:
                return 80;
            default:
                return 19;
        }
    }
}
