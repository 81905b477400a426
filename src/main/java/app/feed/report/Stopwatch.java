package app.feed.report;

import android.os.SystemClock;

/** Adds up the time between each start and the stop that follows it. */
public final class Stopwatch {
  private long startedAt = -1;
  private long elapsed;

  public void start() {
    if (startedAt < 0) {
      startedAt = SystemClock.elapsedRealtime();
    }
  }

  public void stop() {
    if (startedAt >= 0) {
      elapsed += SystemClock.elapsedRealtime() - startedAt;
      startedAt = -1;
    }
  }
}
