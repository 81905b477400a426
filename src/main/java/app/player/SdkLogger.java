package app.player;

/** Log entry point of the media SDK code; lines go to the sink set at start, or nowhere before that. */
public final class SdkLogger {
    private static volatile LogSink sink;

    private SdkLogger() {
    }

    public static void setSink(LogSink logSink) {
        sink = logSink;
    }

    public static void logDebug(String tag, String message) {
        LogSink current = sink;
        if (current != null) {
            current.debug(tag, message);
        }
    }

    public static void logInfo(String tag, String message) {
        LogSink current = sink;
        if (current != null) {
            current.info(tag, message);
        }
    }

    public static void logErrorWithThrowable(String tag, String message, Throwable throwable) {
        LogSink current = sink;
        if (current != null) {
            current.error(tag, message, throwable);
        }
    }
}
