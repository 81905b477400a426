// Stand-in for the vendor VOD player kit's log hub (obfuscated name as the callers import it): hands kit logs to the app's logger.
package f.l.o.f.b;

public final class c_2 {
    private static a_2 logger;

    private c_2() {
    }

    public static void a(a_2 appLogger) {
        logger = appLogger;
    }

    public static void i(String tag, String message) {
        if (logger != null) {
            logger.i(tag, message, null);
        }
    }
}
