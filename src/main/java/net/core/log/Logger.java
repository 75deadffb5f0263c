package net.core.log;

import android.util.Log;

/** Logging for the HTTP client. */
public class Logger {
    public static void error(String tag, String message) {
        // Passes straight to android.util.Log at error level.
        Log.e(tag, message);
    }
}
