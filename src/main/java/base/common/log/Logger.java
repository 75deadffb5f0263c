/*
 * Forwards codec errors and warnings to Android's Log at the matching level.
 */
package base.common.log;

import android.util.Log;

/** Logging for the codec classes. */
public class Logger {
    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
