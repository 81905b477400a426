/* Stand-in for the vendor video editor SDK (editorsdk2): no native engine; see EditorSdk2Utils. */
package com.kwai.video.editorsdk2.logger;

public interface EditorSdkDebugLogger {
    void e(String tag, String message, Throwable throwable);

    void i(String tag, String message, Throwable throwable);

    void w(String tag, String message, Throwable throwable);

    void d(String tag, String message, Throwable throwable);

    void v(String tag, String message, Throwable throwable);
}
