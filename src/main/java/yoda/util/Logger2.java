/*
 * Thin wrappers over android.util.Log levels. log(tag, message) logs at info level, and log(tag,
 * Throwable) logs the throwable's stack trace at warn level.
 */
package yoda.util;

import android.util.Log;

public class Logger2 {

    public static void verbose(String tag, String message) {
        Log.v(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message) {
        // Only error passes the message through String.valueOf, so a null message is logged as the
        // text "null".
        Log.e(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    public static void log(String tag, Throwable e) {
        Log.w(tag, e);
    }
}
