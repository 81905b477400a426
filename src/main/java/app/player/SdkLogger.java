package app.player;

import android.util.Log;

/**
 * Log lines of the media SDK code.
 */
public final class SdkLogger {
    private SdkLogger() {
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, message);
    }

    public static void logErrorWithThrowable(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
