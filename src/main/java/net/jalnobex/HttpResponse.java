/*
 * Collects the outcome of one HttpClient.get or post call: a status code, a decoded body, and an
 * extras map that fillResponse fills with two header values. get and post set a synthetic code and
 * body on failure, and fillResponse replaces the code with the real HTTP one on success.
 */
package net.jalnobex;

import java.util.HashMap;
import java.util.Map;

public class HttpResponse {
    private static final String[] STRINGS = decodeAll("", "", "", "", "", "");

    /**
     * Keyed by STRINGS[13] and STRINGS[15] from HttpClient; values may be null.
     */
    private Map<String, Object> extras;
    private String body;
    /**
     * Stays -1 only if no code is set at all; HttpClient always sets one after a non-null request.
     */
    private int statusCode = -1;
    private String url;
    private int errorCode;
    private boolean redirected;
    private boolean finished;

    public HttpResponse(String url) {
        this.url = url;
        errorCode = 0;
        redirected = false;
        finished = false;
        extras = new HashMap<String, Object>();
    }

    public String getBody() {
        return body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void addExtra(String key, String value) {
        if (extras != null) {
            extras.put(key, value);
        }
    }

    @Override
    public String toString() {
        // Produces STRINGS[1], the body, a quote, STRINGS[0], the code and a closing brace; a null
        // body prints as null.
        final StringBuilder sb = new StringBuilder(STRINGS[1]);
        sb.append(body).append('\'');
        sb.append(STRINGS[0]).append(statusCode);
        sb.append('}');
        return sb.toString();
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
     * Index 3 gives 126, and index 8 also gives 126 because 8 % 5 = 3.
     */
    private static int keyAt(int index) {
        switch (index % 5) {
            case 0:
                return 103;
            case 1:
                return 6;
            case 2:
                return 14;
            case 3:
                return 126;
            default:
                return 90;
        }
    }
}
