/*
 * Declares a logging target that takes a tag and a message, plus an optional throwable for errors
 * and warnings.
 */
package push.init

interface PushLogSink {
    fun info(tag: String, msg: String)
    fun e(tag: String, msg: String, e: Throwable?)
    fun w(tag: String, msg: String, e: Throwable?)
}
