package app.core.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on the main thread once per interval, from one interval after start until stop.
 */
public class RetryTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long intervalMs;
    private final Runnable task;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            task.run();
            handler.postDelayed(this, intervalMs);
        }
    };

    public RetryTimer(long intervalMs, Runnable task) {
        this.intervalMs = intervalMs;
        this.task = task;
    }

    /** A second start restarts the wait instead of adding another tick. */
    public void start() {
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, intervalMs);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }
}
