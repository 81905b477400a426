// Stand-in for the IM long-link client (the vendor SDK is not served here; the link runs in-process in KwaiSignalManager):
// which log levels the link client writes, as android.util.Log allows them for its tag.
package com.kwai.chat.kwailink.debug;

import android.util.Log;

public final class LinkMyLogLevelControl {
    private static final String TAG = "KwaiLink";

    private LinkMyLogLevelControl() {
    }

    public static boolean enableDebugLog() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static boolean enableWarnLog() {
        return Log.isLoggable(TAG, Log.WARN);
    }

    public static boolean enableErrorLog() {
        return Log.isLoggable(TAG, Log.ERROR);
    }
}
