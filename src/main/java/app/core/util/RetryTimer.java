package app.core.util;

import android.os.Handler;
import android.os.Looper;

/** Runs a task on the main thread every period, from start until stop. */
public final class RetryTimer {
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final long periodMs;
  private final Runnable task;
  private boolean running;

  private final Runnable tick = new Runnable() {
    @Override
    public void run() {
      if (!running) {
        return;
      }
      task.run();
      handler.postDelayed(this, periodMs);
    }
  };

  public RetryTimer(long periodMs, Runnable task) {
    this.periodMs = periodMs;
    this.task = task;
  }

  public void start() {
    if (running) {
      return;
    }
    running = true;
    handler.postDelayed(tick, periodMs);
  }

  public void stop() {
    running = false;
    handler.removeCallbacks(tick);
  }
}
