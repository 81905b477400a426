package app.feed.report;

import android.os.SystemClock;

/**
 * Adds up the time between each start and the stop that follows it.
 */
public class Stopwatch {
    public long elapsedMs;
    public long startedAt = -1;

    public void start() {
        if (startedAt < 0) {
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    public void stop() {
        if (startedAt >= 0) {
            elapsedMs += SystemClock.elapsedRealtime() - startedAt;
            startedAt = -1;
        }
    }
}
