/*
 * Writes log lines to disk. Each line goes to the file FileTimes picks for its timestamp, which is
 * opened in append mode, given the formatter's text and closed again. The level mask, the enabled
 * flag and the formatter go to BaseLogger, and the first write method hands lines on through
 * logWithThread.
 */
package app.logging;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.concurrent.TimeUnit;

/** Appends formatted log lines to the files its FileTimes names. */
public class LogWriter extends BaseLogger {
    public final int bufferSize;
    private final FileTimes fileTimes;

    public LogWriter(int bufferSize, boolean enabled, LogFormatter formatter, FileTimes fileTimes) {
        super(fileTimes.level, enabled, formatter);
        this.bufferSize = bufferSize;
        this.fileTimes = fileTimes;
    }

    /** A writer of the app's own lines into directory, keeping the levels in the level mask. */
    public LogWriter(int level, boolean enabled, String directory) {
        // The limits match FileLogger's getters: an 8 KB buffer, 2 MB per part, 7-day retention
        // and at most 10 parts a day, so fileFor tries the day file and then parts 1 to 9.
        this(8 * 1024, enabled, LogFormatter.INSTANCE, new FileTimes(new File(directory), 2 * 1024 * 1024,
                level, TimeUnit.DAYS.toMillis(7), "MyLog.FileTracer", "yyyy-MM-dd", 10, ".log", 10));
    }

    public FileTimes getFileTimes() {
        return fileTimes;
    }

    public void write(String tag, Thread thread, long timestamp, int priority, String message, Throwable e) {
        // A stack trace is added after a newline, so the exception stays in the same entry as its
        // message.
        logWithThread(priority, thread, timestamp, tag,
                e == null ? message : message + "\n" + Log.getStackTraceString(e), "");
    }

    @Override
    public synchronized void write(int severity, String threadName, long threadId, long timestamp,
            String category, String file, String message) {
        File target = fileTimes.fileFor(timestamp);
        // FileWriter cannot create a missing folder, so the folder is made first. An IOException
        // from opening or writing drops only this line and is logged at warn level, not thrown.
        target.getParentFile().mkdirs();
        try (Writer writer = new FileWriter(target, true)) {
            writer.write(formatter.format(severity, threadName, threadId, timestamp, category, file, message));
        } catch (IOException e) {
            ErrorLogger.log(e);
        }
    }
}
