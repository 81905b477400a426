package app.player;

/** Receives the log lines that SdkLogger is given, one method per level. */
public interface LogSink {
    void verbose(String tag, String message);

    void debug(String tag, String message);

    void info(String tag, String message);

    void warning(String tag, String message);

    void error(String tag, String message, Throwable throwable);
}
