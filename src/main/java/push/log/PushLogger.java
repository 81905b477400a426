/*
 * Routes push-module log calls into the LogEntries logger named X_PUSH once register() installs an
 * instance through GalroRenInitInvoker.putLogger.
 */
package push.log;

import logging.LogEntries;
import push.init.PushLogSink;
import push.init.GalroRenInitInvoker;

public class PushLogger implements PushLogSink {

    public static void register() {
        GalroRenInitInvoker.putLogger(new PushLogger());
    }

    @Override
    public void info(String tag, String message) {
        LogEntries.of("X_PUSH").info(tag, message);
    }

    @Override
    public void e(String tag, String message, Throwable e) {
        LogEntries.of("X_PUSH").exception(tag, message, e);
    }

    @Override
    public void w(String tag, String message, Throwable e) {
        // Warnings that carry a Throwable are logged as exceptions so the stack is kept, and a
        // null Throwable falls back to a plain warn.
        if (e != null) {
            LogEntries.of("X_PUSH").exception(tag, message, e);
        } else {
            LogEntries.of("X_PUSH").warn(tag, message);
        }
    }
}
