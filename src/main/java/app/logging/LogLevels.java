package app.logging;

/** Log levels are bits (1 verbose .. 32 assert, see LogFormatter); a level mask is their sum. */
public final class LogLevels {
    private LogLevels() {
    }

    public static boolean shouldLog(int levelMask, int severity) {
        return (levelMask & severity) != 0;
    }
}
