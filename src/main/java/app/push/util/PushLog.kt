/*
 * Writes tagged logs to logcat and to every sink in GalroRen.loggers, prefixing each tag with
 * "X_PUSH->". Debug output reaches logcat only in debug mode, while warnings and errors always do.
 * Sinks receive all levels, with debug sent as info.
 */
package app.push.util

import android.util.Log
import com.kwai.xyz.push.core.GalroRen
import push.init.PushLogSink

object PushLog {
    /**
     * 是否输出 logcat 调试日志
     */
    internal val IS_DEBUG: Boolean by lazy {
        // Evaluated once on the first log call, so later changes to the debug mode are not seen.
        GalroRen.initConfig.isDebugMode()
    }

    @JvmStatic
    fun debug(tag: String, msg: String) {
        val newTag = formatTag(tag)
        if (IS_DEBUG) {
            Log.d(newTag, msg)
        }
        for (logger: PushLogSink in GalroRen.loggers) {
            logger.info(newTag, msg)
        }
    }

    @JvmStatic
    fun warn(tag: String = "", msg: String, t: Throwable? = null) {
        val newTag = formatTag(tag)
        Log.w(newTag, msg, t)
        for (logger: PushLogSink in GalroRen.loggers) {
            logger.w(newTag, msg, t)
        }
    }

    @JvmStatic
    fun error(tag: String = "", msg: String, t: Throwable? = null) {
        val newTag = formatTag(tag)
        Log.e(newTag, msg, t)
        for (logger: PushLogSink in GalroRen.loggers) {
            logger.e(newTag, msg, t)
        }
    }

    /**
     * 格式化 tag
     */
    fun formatTag(tag: String): String {
        return "X_PUSH->" + tag
    }
}
