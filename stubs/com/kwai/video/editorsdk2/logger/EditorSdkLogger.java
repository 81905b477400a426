/* Stand-in for the vendor video editor SDK (editorsdk2): no native engine; see EditorSdk2Utils. */
package com.kwai.video.editorsdk2.logger;

import android.util.Log;

public final class EditorSdkLogger {
    private static volatile EditorSdkDebugLogger debugLogger;

    public static void setDebugLogger(EditorSdkDebugLogger logger) {
        debugLogger = logger;
    }

    public static void e(String message) {
        EditorSdkDebugLogger logger = debugLogger;
        if (logger != null) {
            logger.e("EditorSdk", message, null);
        } else {
            Log.e("EditorSdk", message);
        }
    }
}
