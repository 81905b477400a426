/*
 * Writes the SDK's own diagnostics to logcat under the one TAG: info for log, warn for
 * log(Throwable), error for logError and error, debug for debug.
 */
package app.logging;

import android.util.Log;

/** The log SDK's own diagnostics, written to logcat under one tag. */
public final class ErrorLogger {
    private static final String TAG = "KwaiLog";

    private ErrorLogger() {
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    /**
     * The caller's tag becomes a text prefix, giving "net: done" under TAG rather than a logcat
     * tag of its own.
     */
    public static void log(String tag, String message) {
        Log.i(TAG, tag + ": " + message);
    }

    public static void log(Throwable e) {
        Log.w(TAG, e);
    }

    public static void logError(Throwable e) {
        Log.e(TAG, "error", e);
    }

    public static void error(String tag, String message) {
        Log.e(TAG, tag + ": " + message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }
}
