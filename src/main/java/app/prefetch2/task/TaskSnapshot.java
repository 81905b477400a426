package app.prefetch2.task;

/** What the play log keeps of a queued preload task: its state (3 finished), URL and mode. */
public class TaskSnapshot {

    /** How a task preloads: through a player, an offline cache task, or the download scheduler. */
    public enum PreloadMode {
        UNKNOWN(0), PLAYER(1), OFFLINE_CACHE(2), HODOR(3);

        private final int value;

        PreloadMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        static PreloadMode of(int value) {
            for (PreloadMode mode : values()) {
                if (mode.value == value) {
                    return mode;
                }
            }
            return UNKNOWN;
        }
    }

    private final int state;
    private final String url;
    private final PreloadMode preloadMode;

    public TaskSnapshot(String key, int priority, int state, String url, int concurrentLimit, int prefetchMode,
                        long preloadMs, long preloadDataSize) {
        this.state = state;
        this.url = url;
        this.preloadMode = PreloadMode.of(prefetchMode);
    }

    public int getState() {
        return state;
    }

    public String getUrl() {
        return url;
    }

    public PreloadMode getPreloadMode() {
        return preloadMode;
    }
}
