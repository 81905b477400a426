/*
 * Tells whether the calling thread is the main thread by comparing its Looper with the main
 * Looper; a thread without a Looper gives false.
 */
package app.util;

import android.os.Looper;

public final class ThreadUtils {
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
