/*
 * Gives monotonic milliseconds from System.nanoTime, for measuring intervals rather than
 * wall-clock time.
 */
package app.pool;

import java.util.concurrent.TimeUnit;

public class Clock {
    public static long nowMillis() {
        final long nowNanos = System.nanoTime();
        return TimeUnit.NANOSECONDS.toMillis(nowNanos);
    }
}
