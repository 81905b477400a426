package app.stats;

/**
 * Sums what the detail player has played: video time advanced and real time spent on it.
 */
public final class PlayStatsReporter {
    private static final PlayStatsReporter INSTANCE = new PlayStatsReporter();

    private long playedMillis;
    private long elapsedMillis;

    public static PlayStatsReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void report(long progressMillis, long durationMillis) {
        playedMillis += progressMillis;
        elapsedMillis += durationMillis;
    }
}
