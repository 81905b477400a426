package app.log;

/**
 * Settings of the app's log file: which levels are kept (one bit per level, see LogEntries) and the
 * folder the file is written in.
 */
public class LogConfig {
    public final String name;
    public final String platform;
    public final String sid;
    public final String dirPath;
    private int levelMask;
    private boolean enabled;

    public LogConfig(String name, String platform, String sid, String dirPath) {
        this.name = name;
        this.platform = platform;
        this.sid = sid;
        this.dirPath = dirPath;
    }

    public void setLevelMask(int levelMask) {
        this.levelMask = levelMask;
    }

    public int getLevelMask() {
        return levelMask;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
