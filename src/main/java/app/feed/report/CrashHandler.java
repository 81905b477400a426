/*
 * Keeps a record of the latest crash on disk, then lets the earlier handler finish the crash as
 * usual.
 */
package app.feed.report;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;

import app.core.bridge.context.AppContext;
import app.util.ExceptionUtils;

/** Writes an uncaught exception to files/crash/last_crash.txt, then hands it to the previous handler. */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Read once when the instance is built, so it is whichever handler was default at that moment;
     * a later change of the default is not seen.
     */
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            record(thread, throwable);
        } catch (Throwable t) {
            Log.e("CrashHandler", "record failed", t);
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }

    private void record(Thread thread, Throwable throwable) throws Exception {
        File dir = new File(AppContext.get().getFilesDir(), "crash");
        dir.mkdirs();
        // The file is opened without append, so each crash overwrites the one before and only the
        // last is kept.
        try (FileWriter writer = new FileWriter(new File(dir, "last_crash.txt"))) {
            writer.write(System.currentTimeMillis() + " " + thread.getName() + "\n");
            writer.write(ExceptionUtils.stackTraceToString(throwable));
        }
    }
}
