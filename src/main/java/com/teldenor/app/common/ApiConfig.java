package com.teldenor.app.common;

import android.content.Context;

import com.teldenor.app.favoritecar.R;

/**
 * The backend's base URL, ending in "/". Read at start-up from the setting R.string.server_url.
 */
public class ApiConfig {
    /**
     * Both fields hold the same value; set them through setBaseUrl so they stay equal. Null until
     * init runs.
     */
    public static String BASE_URL;
    public static String baseUrl;

    public static void setBaseUrl(String url) {
        BASE_URL = url;
        baseUrl = url;
    }

    /**
     * Called from Applications.onCreate.
     */
    static void init(Context context) {
        setBaseUrl(context.getString(R.string.server_url));
    }
}
