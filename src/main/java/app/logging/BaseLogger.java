package app.logging;

/**
 * Base for log sinks. Subclasses decide where write() sends each entry.
 */
public abstract class BaseLogger {
    /** see {@link LogLevels}. */
    public volatile int level = 63;

    /** if false, this logger will not output any log, even if the level allows. */
    public volatile boolean enabled = true;

    /** the formatter to format each log message when it is to be output. */
    public LogFormatter formatter = LogFormatter.INSTANCE;

    /**
     * Default level 63 is 1+2+4+8+16+32, every level value LogFormatter names.
     */
    public BaseLogger() {
        this(63, true, LogFormatter.INSTANCE);
    }

    public BaseLogger(int level, boolean enabled, LogFormatter formatter) {
        setLevel(level);
        setEnabled(enabled);
        setFormatter(formatter);
    }

    /** Set log level. */
    public void setLevel(int level) {
        this.level = level;
    }

    /** Enable or disable this logger. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** @return true if this logger is enabled. */
    public boolean isEnabled() {
        return enabled;
    }

    /** @return the formatter for this logger. */
    public LogFormatter getFormatter() {
        return formatter;
    }

    /** Set the format for this logger. */
    public void setFormatter(LogFormatter formatter) {
        this.formatter = formatter;
    }

    /**
     * The actual method to write the log includes metadata.
     * Must be overrided in sub-class to write to proper position.
     */
    public abstract void write(int severity, String threadName, long threadId, long timestamp, String category, String file, String message);

    /**
     * Logs with the name and id taken from the given thread.
     */
    public void logWithThread(int severity, Thread thread, long timestamp, String category, String file, String message) {
        // A null thread logs with a null name and id -1.
        final String threadName = thread != null ? thread.getName() : null;
        final long threadId = thread != null ? thread.getId() : -1;
        log(severity, threadName, threadId, timestamp, category, file, message);
    }
        
    /**
     * Writes the log if this logger is enabled and its level allows the severity.
     */
    public void log(int severity, String threadName, long threadId, long timestamp, String category, String file, String message) {
        // Do this check before formatting
        if(!isEnabled() || !LogLevels.shouldLog(level, severity)) {
            // Disabled loggers return before any work, whatever the level.
            return;
        }

        // Only OutOfMemoryError from write is caught and printed. Other errors reach the caller.
        try{
            write(severity, threadName, threadId, timestamp, category, file, message);
        }catch(OutOfMemoryError err){
            err.printStackTrace();
        }
    }

}
