/*
 * Runnable that removes expired push messages first, then trims unshown messages over the
 * configured total.
 */
package push.message

/**
 * 清理消息任务 {@link PushMessageManager#clearInvalidMessages}
 */
object ClearMessagesTask : Runnable {

    override fun run() {
        PushMessageManager.clearExpiredMessages()
        PushMessageManager.clearOverflowMessages()
    }
}
