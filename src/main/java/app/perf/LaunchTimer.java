/*
 * Measures one launch interval on the elapsedRealtime clock, with -1 meaning no interval is
 * running. start records only its first call until stop runs. stop posts the elapsed milliseconds
 * as a ClientStat, resets the timer, then passes the same value to AnalyticsReporter; stop without
 * start does nothing.
 */
package app.perf;

import android.os.SystemClock;

import app.feed.report.LogManager;
import app.analytics.AnalyticsReporter;
import app.telemetry.proto.ElapsedStat;
import app.telemetry.proto.ClientStat;

public final class LaunchTimer {
    public static long startTimeMs = -1L;

    public static void start() {
        if (startTimeMs == -1L) {
            startTimeMs = SystemClock.elapsedRealtime();
        }
    }

    public static void stop() {
        if (startTimeMs == -1L) {
            return;
        }
        ElapsedStat stat = new ElapsedStat();
        stat.elapsedMs = SystemClock.elapsedRealtime() - startTimeMs;
        ClientStat clientStat = new ClientStat();
        clientStat.elapsedStat = stat;
        LogManager.getInstance().postEvent(clientStat, true);
        startTimeMs = -1L;
        AnalyticsReporter.trackAppStay(stat.elapsedMs);
    }
}
