package app.prefetch2.task;

/**
 * One video to preload, named by its key (the photo id). Type 1 is a plain video URL, type 2 an
 * adaptive manifest; a higher priority is taken first.
 */
public abstract class PrefetchItem {
    private final String key;
    private final String dataSource;
    private final int type;
    private int priority;
    private boolean upstream;

    protected PrefetchItem(String key, String dataSource, int type, int priority) {
        this.key = key;
        this.dataSource = dataSource;
        this.type = type;
        this.priority = priority;
    }

    public String getKey() {
        return key;
    }

    /** The URL of a type-1 item, the manifest JSON of a type-2 item. */
    public String getDataSource() {
        return dataSource;
    }

    public int getType() {
        return type;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /** Whether the download goes through the upstream cache channel. */
    public boolean isUpstream() {
        return upstream;
    }
}
