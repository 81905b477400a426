/*
 * Declares a start and stop contract with two status queries, isRunning and isReady.
 */
package push.init

interface PushControl {
    fun start()
    fun stop()
    fun isRunning(): Boolean
    fun isReady(): Boolean
}
