/*
 * Keeps one two-slot counter array per host in a shared map; every public method holds the class
 * lock, so counts() must only be called from them.
 */
package app.util;

import java.util.HashMap;
import java.util.Map;

/** Successes and failures of image fetches per host, counted since the process started. */
public final class HostStats {
    private static final Map<String, int[]> COUNTS = new HashMap<>();

    private HostStats() {
    }

    public static synchronized void recordSuccess(String host) {
        counts(host)[0]++;
    }

    public static synchronized void recordFailure(String host) {
        counts(host)[1]++;
    }

    public static synchronized int getSuccessCount(String host) {
        return counts(host)[0];
    }

    public static synchronized int getFailureCount(String host) {
        return counts(host)[1];
    }

    private static int[] counts(String host) {
        int[] counts = COUNTS.get(host);
        if (counts == null) {
            // Slot 0 counts successes and slot 1 failures; reading an unknown host also adds a
            // zeroed entry.
            counts = new int[2];
            COUNTS.put(host, counts);
        }
        return counts;
    }
}
