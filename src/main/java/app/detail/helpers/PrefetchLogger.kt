/*
 * Sends prefetcher log messages to logcat under one tag. From debug level up they also go to
 * LogEntries; verbose messages reach logcat only.
 */
package app.detail.helpers

import app.prefetch2.Logger2
import logging.LogEntries

class PrefetchLogger : Logger2 {
    private val tag = "KSPrefetcherLogger"
    override fun verbose(key: String?, message: String?) {
        android.util.Log.v(tag, "$key: $message")
    }

    override fun debug(key: String?, message: String?) {
        LogEntries.of(tag).debug(key, message)
        android.util.Log.d(tag, "$key: $message")
    }

    override fun info(key: String?, message: String?) {
        LogEntries.of(tag).info(key, message)
        android.util.Log.i(tag, "$key: $message")
    }

    override fun warn(key: String?, message: String?) {
        LogEntries.of(tag).warn(key, message)
        android.util.Log.w(tag, "$key: $message")
    }

    override fun error(key: String?, message: String?, tr: Throwable?) {
        // LogEntries is given no Throwable, so the stack trace is added to its message text, while
        // logcat receives the Throwable itself.
        LogEntries.of(tag).error(key, if (tr == null) message else "$message\n${android.util.Log.getStackTraceString(tr)}")
        android.util.Log.e(tag, "$key: $message", tr)
    }
}
