/*
 * Logging helpers that do nothing unless DebugFlags.isVerbose() is true; otherwise they write to
 * Android's log under a fixed tag, prefixing a source location taken from the stack. logLazy
 * evaluates its message lambda only after that check and takes a level, while logMessage always
 * logs at error level with an optional throwable.
 */
package app.ads.logger.switchmap

import android.util.Log

import s.a.a.c.b.debug.DebugFlags

import xyz.fenverio.ad.common.internal.utils.LoggerLevel

fun isEnabled() = DebugFlags.isVerbose()

internal fun getCallerTag(): Pair<String, String> {
    // Index into a fresh stack trace: frame 0 is getCallerTag itself, so 3 reaches code further up
    // the chain of logging calls.
    val depth = 3
    val callerTag = "XyzAd"
    val callerStackTraceElement = Exception().stackTrace[depth]
    var callerClassName =
        callerStackTraceElement.className.substringAfterLast('.') + "." + callerStackTraceElement.methodName
    // Location text, e.g. "(Main.kt:42)", falls back to "(Main.kt)" for a negative line number and
    // to fixed markers for native or fileless frames.
    val callerLineNum = when {
        callerStackTraceElement.isNativeMethod -> "(Native Method)"
        callerStackTraceElement.fileName == null -> "(Unknown Source)"
        callerStackTraceElement.lineNumber >= 0 -> "(${callerStackTraceElement.fileName}:${callerStackTraceElement.lineNumber})"
        else -> "(${callerStackTraceElement.fileName})"
    }
    if (callerStackTraceElement.fileName != null) {
        val fileNamePrefix = callerStackTraceElement.fileName.removeSuffix(".kt")
        if (callerClassName.startsWith(fileNamePrefix, true)) {
            callerClassName = callerClassName.substring(fileNamePrefix.length)
        }
        callerClassName.removePrefix(".").removePrefix("$")
    }
    return callerTag to callerLineNum
}

fun logLazy(level: LoggerLevel = LoggerLevel.DEBUG, lazyMessage: () -> Any?) {
    if (isEnabled()) {
        // Calculate log tag and message only if logging is enabled
        val (callerTag, callerTagAndLocation) = getCallerTag()
        printLog("$callerTagAndLocation: ${lazyMessage()}", level, callerTag)
    }
}

fun logMessage(message: String, throwable: Throwable? = null) {
    if (isEnabled()) {
        val (callerTag, callerTagAndLocation) = getCallerTag()
        val fullMessage = "$callerTagAndLocation: $message"
        if (throwable == null) {
            Log.e(callerTag, fullMessage)
        } else {
            Log.e(callerTag, fullMessage, throwable)
        }
    }
}

/**
 * Maps each level to the matching android.util.Log call and returns that call's result.
 */
internal fun printLog(message: String, level: LoggerLevel, tag: String): Int = when (level) {
    LoggerLevel.DEBUG -> Log.d(tag, message)
    LoggerLevel.INFO -> Log.i(tag, message)
    LoggerLevel.WARN -> Log.w(tag, message)
    LoggerLevel.ERROR -> Log.e(tag, message)
}
