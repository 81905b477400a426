package app.prefetch2.task;

/**
 * A plain video URL to preload, up to a number of bytes; the host, when set, goes in the request's
 * Host header. A size of 0 or less means none was chosen yet.
 */
public class OfflineTaskInfo extends PrefetchItem {
    private final String host;
    private long preloadSize;

    public OfflineTaskInfo(String key, String url, String host, int priority) {
        super(key, url, 1, priority);
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    public long getPreloadSize() {
        return preloadSize;
    }

    public void setPreloadSize(long preloadSize) {
        this.preloadSize = preloadSize;
    }
}
