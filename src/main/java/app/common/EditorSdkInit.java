/*
 * Initializes the video editor SDK at most once per process. It sets up JNI with the application
 * context and a log hook, applies the decoder config, and then routes SDK debug logging into the
 * app's EditSDK log channel. The initialized flag is set only after JNI and decoder setup succeed.
 * A failed attempt is therefore printed and reported to crash reporting, and a later call tries
 * again.
 */
package app.common;

import com.dalrario.bugly.Bugly;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.logger.EditorSdkDebugLogger;
import com.kwai.video.editorsdk2.logger.EditorSdkLogger;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;
import com.tencent.bugly.crashreport.BuglyLog;

import app.export.EncodeConfigs;

import app.core.bridge.context.AppContext;
import app.util.log.LogUtil;
import logging.LogEntries;

import java.util.concurrent.atomic.AtomicBoolean;

public final class EditorSdkInit {
    public static AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Forwards errors, info and warnings, plus the throwable's message when one is given, to the
     * same tag on the EditSDK channel. Debug and verbose calls are ignored.
     */
    private static final class SdkLogAdapter implements EditorSdkDebugLogger {
        @Override
        public void e(String tag, String message, Throwable throwable) {
            LogEntries.of("EditSDK").error(tag, message);
            if (throwable != null)
                LogEntries.of("EditSDK").error(tag, throwable.getMessage());
        }

        @Override
        public void i(String tag, String message, Throwable throwable) {
            LogEntries.of("EditSDK").info(tag, message);
            if (throwable != null)
                LogEntries.of("EditSDK").info(tag, throwable.getMessage());
        }

        @Override
        public void w(String tag, String message, Throwable throwable) {
            LogEntries.of("EditSDK").warn(tag, message);
            if (throwable != null)
                LogEntries.of("EditSDK").warn(tag, throwable.getMessage());
        }

        @Override
        public void d(String tag, String message, Throwable throwable) {
            // Debug output is dropped.
        }

        @Override
        public void v(String tag, String message, Throwable throwable) {
            // Verbose output is dropped.
        }
    }

    public static synchronized void initialize() {
        // Both the class lock and the flag's monitor are held, so concurrent callers wait, and the
        // next one sees the flag set and returns at once.
        synchronized (initialized) {
            if (initialized.get()) {
                return;
            }

            try {
                EditorSdk2.ResourcePathConfig config = new EditorSdk2.ResourcePathConfig();

                EditorSdk2Utils.initJni(AppContext.getApplication(),
                        LogUtil::log,
                        config,
                        false
                );
                EditorSdk2Utils.setAndroidDecoderConfig(EncodeConfigs.getDecoderConfig());
                // The flag is set before the logger is installed, so if installing the logger
                // throws, later calls still see the SDK as initialized and do not retry.
                initialized.set(true);

                EditorSdkLogger.setDebugLogger(new SdkLogAdapter());
            } catch (Throwable e) {
                e.printStackTrace();
                Bugly.postCaughtException(e);
                BuglyLog.e("EditSdkUtil", "initializeSDKIfNeeded", e);
            }
        }
    }
}
