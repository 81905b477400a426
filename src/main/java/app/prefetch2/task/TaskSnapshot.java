package app.prefetch2.task;

/** A queued preload task as it stood when asked for, for logs. State 3 means finished. */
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

    private final String key;
    private final int priority;
    private final int state;
    private final String url;
    private final int concurrentLimit;
    private final PreloadMode preloadMode;
    private final long preloadMs;
    private final long preloadDataSize;

    public TaskSnapshot(String key, int priority, int state, String url, int concurrentLimit, int prefetchMode,
                        long preloadMs, long preloadDataSize) {
        this.key = key;
        this.priority = priority;
        this.state = state;
        this.url = url;
        this.concurrentLimit = concurrentLimit;
        this.preloadMode = PreloadMode.of(prefetchMode);
        this.preloadMs = preloadMs;
        this.preloadDataSize = preloadDataSize;
    }

    public String getKey() {
        return key;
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
