/*
 * Parses incoming push message JSON and prunes the local message table. clearInvalidMessages
 * queues ClearMessagesTask, which calls clearExpiredMessages and then clearOverflowMessages. Each
 * pruning step reads the affected rows, passes them to MessageLogger, then deletes the same rows
 * with a matching DELETE. Database failures are caught, logged and reported as DB_ERROR tech
 * events rather than thrown.
 */
package push.message

import com.kwai.xyz.push.core.constants.XPushTechLogState
import com.kwai.xyz.push.core.model.bean.XPushMessage
import app.base.task.TaskExecutor
import galroren.config.PushConfigManager
import push.intercept.MessageLogger
import push.intercept.TechLogger
import push.message.db.PushMessageDao
import push.message.db.GalroRenDb
import app.push.util.GsonHolder
import app.push.util.PushLog

/**
 * 推送消息管理
 */
object PushMessageManager {

    /**
     * 清理推送总量超限消息
     */
    fun clearOverflowMessages() {
        PushLog.debug("PushMessageManager", "clearOverflowMessages() called")
        try {
            val pushDao: PushMessageDao = GalroRenDb.pushDao
            val maxTotalCount: Int = PushConfigManager.maxTotalCount
            // Selects unshown rows that are not among the newest maxTotalCount unshown rows by
            // create_time; shown rows are never counted or removed. Example: 12 unshown rows with
            // a limit of 10 keeps the 10 newest and returns the 2 oldest.
            val messagesByChannel: List<XPushMessage> = pushDao.getMessagesByChannel(maxTotalCount)
            MessageLogger.logOverflow(messagesByChannel)
            // Deletes with the same condition as the select above, so the logged rows and the
            // removed rows match; the result is the number of rows deleted.
            val countByChannel = pushDao.countByChannel(maxTotalCount)
            PushLog.debug("PushMessageManager", "clearExpiredMessages: deleted $countByChannel overflow messages")
        } catch (e: Exception) {
            PushLog.error("PushMessageManager", "clearOverflowMessages: ", e)
            TechLogger.logTechEvent(XPushTechLogState.DB_ERROR, "clear overflow messages failed")
        }
    }

    /**
     * 解析推送消息数据
     *
     * @param messageJson 消息体
     * @return 消息数据
     */
    fun parsePushMessageData(messageJson: String): XPushMessage? {
        PushLog.debug(
            "PushMessageManager",
            "parsePushMessageData() called with: messageJson = [ $messageJson ]"
        )
        try {
            // Any exception from Gson leads to a MESSAGE_PARSE_FAILED event and a null result.
            return GsonHolder.instance.fromJson(messageJson, XPushMessage::class.java)
        } catch (e: Exception) {
            PushLog.error("PushMessageManager", "parsePushMessageData: ", e)
            TechLogger.logTechEvent(XPushTechLogState.MESSAGE_PARSE_FAILED)
        }
        return null
    }

    /**
     * 清理失效消息
     */
    fun clearInvalidMessages() {
        PushLog.debug("PushMessageManager", "clearInvalidMessages() called")
        TaskExecutor.execute(ClearMessagesTask)
    }

    /**
     * 清理过期消息
     */
    fun clearExpiredMessages() {
        PushLog.debug("PushMessageManager", "clearExpiredMessages() called")
        try {
            val pushDao: PushMessageDao = GalroRenDb.pushDao
            // One timestamp serves both the select and the delete, so both use the same cutoff. A
            // row whose expire_time equals now counts as expired, and a NULL expire_time never
            // matches.
            val currentMillis: Long = System.currentTimeMillis()
            val expiredMessages: List<XPushMessage> = pushDao.getExpiredMessages(currentMillis)
            MessageLogger.logExpired(expiredMessages)
            val countExpired = pushDao.countExpired(currentMillis)
            PushLog.debug("PushMessageManager", "clearExpiredMessages: deleted $countExpired expired messages")
        } catch (e: Exception) {
            PushLog.error("PushMessageManager", "clearExpiredMessages: ", e)
            TechLogger.logTechEvent(XPushTechLogState.DB_ERROR, "clear expired messages failed")
        }
    }


}
