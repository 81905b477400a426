/*
 * Logs a throwable at error level under the tag "Yoda", with its message and stack trace.
 */
package yoda.util;

import android.util.Log;

public class ErrorReporter {

    public static void report(Throwable e) {
        Log.e("Yoda", e.getMessage(), e);
    }
}
