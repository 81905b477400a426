/*
 * Static logging front. Every call goes to the installed Logger2 when one is set, regardless of
 * level. Otherwise it falls back to android.util.Log, filtered by the static level. With the
 * default level 1, all calls reach Log. At level 3, debug, info, warn and error still print but
 * verbose is dropped. Above 4, nothing is printed.
 */
package app.prefetch2;

import android.util.Log;

public class PrefetchLog {
    public static int level = 1;
    public static Logger2 logger;

    public static void setLogger(Logger2 loggerparam) {
        logger = loggerparam;
    }

    public static void debug(String tag, String msg) {
        if (logger != null) {
            logger.debug(tag, msg);
        } else if (level <= 3) {
            Log.d(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (logger != null) {
            // Passes a null throwable so that one Logger2 error method serves both error variants.
            logger.error(tag, msg, null);
        } else if (level <= 4) {
            Log.e(tag, msg);
        }
    }

    public static void errorWithThrowable(String tag, String msg, Throwable t) {
        if (logger != null) {
            logger.error(tag, msg, t);
        } else if (level <= 4) {
            Log.e(tag, msg, t);
        }
    }

    public static void info(String tag, String msg) {
        if (logger != null) {
            logger.info(tag, msg);
        } else if (level <= 4) {
            Log.i(tag, msg);
        }
    }

    public static void verbose(String tag, String msg) {
        if (logger != null) {
            logger.verbose(tag, msg);
        } else if (level <= 2) {
            Log.v(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (logger != null) {
            logger.warn(tag, msg);
        } else if (level <= 4) {
            Log.w(tag, msg);
        }
    }
}
