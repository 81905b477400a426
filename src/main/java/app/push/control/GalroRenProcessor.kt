package app.push.control

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.util.Pair
import androidx.core.app.NotificationCompat
import com.kwai.xyz.push.core.GalroRen
import com.kwai.xyz.push.core.constants.PushErrorType
import com.kwai.xyz.push.core.constants.XPushChannel
import com.kwai.xyz.push.core.constants.XPushInterceptResult
import com.kwai.xyz.push.core.constants.XPushTechLogState
import com.kwai.xyz.push.core.model.bean.XPushMessage
import app.push.notify.SmallPictureNotifyStyle
import app.push.notify.SystemNotifyStyle
import app.push.util.NotificationPermissionChecker
import app.push.util.PushLog
import app.push.util.PushPreferences
import push.intercept.MessageLogger
import push.intercept.TechLogger
import push.message.PushMessageManager
import push.message.db.GalroRenDb
import app.base.task.TaskExecutor
import me.leolin.shortcutbadger.ShortcutBadger

/**
 * process, showPush and tryToShowPushSync share this object's lock. It is reentrant, so their
 * nested calls to each other do not deadlock.
 */
object GalroRenProcessor {
    private const val TAG = "GalroRenProcessor"

    /**
     *
     * 1. 从数据库中获取本地消息IDS
     * 2. 设置直接显示的消息和待显示的消息
     * 3. 将接收的消息保存到数据库中
     * 4. 删除过期的消息
     * 5. 显示直接显示的消息
     * 6. 尝试显示其他消息
     * @param messageList
     * @param channel
     */
    @Synchronized
    fun process(messageList: List<XPushMessage>, channel: XPushChannel) {
        PushLog.debug(
            TAG, "process() called with: messageList = [ " + messageList + " ], channel" +
                    " = [ " + channel + " ]"
        )

        //1. 获取本地消息ids
        var localMessageIds: List<Long> = ArrayList()
        //1. get local message ids
        try {
            // If this fails the list stays empty, so no incoming message is treated as a
            // duplicate.
            localMessageIds = GalroRenDb.pushDao.getAllMessageIds()
        } catch (e: Exception) {
            PushLog.error(TAG, "process: query all message ids failed", e)
            TechLogger.logTechEvent(XPushTechLogState.DB_ERROR, "query all message ids failed")
        }
        PushLog.debug(TAG, "process: localMessageIds = $localMessageIds")

        // 2. 设置直接显示的消息和待显示的消息
        val duplicatedMessages = ArrayList<XPushMessage>(messageList.size)
        val directShowMessages = ArrayList<XPushMessage>(messageList.size)
        val waitShowMessages = ArrayList<XPushMessage>(messageList.size)
        val filterMessages = ArrayList<XPushMessage>()
        for (message in messageList) {
            // Duplicates are only logged; they are neither inserted nor shown again.
            if (localMessageIds.contains(message.id)) {
                duplicatedMessages.add(message)
            } else {
                filterMessages.add(message)
            }
        }
        for (message in filterMessages) {
            // 被动拉取或不跳过频率控制的消息记录到待显示名单中
            if (message.passive || !message.skipFrequencyControl) {
                waitShowMessages.add(message)
                continue
            }
            // Set before the insert, so the stored copy is already marked shown.
            message.hasShown = true
            directShowMessages.add(message)
        }

        // 3. 将消息插入数据库
        try {
            PushLog.debug(TAG, "process: insert messages: $filterMessages")
            //传入数据库
            GalroRenDb.pushDao.insertMessages(filterMessages)
        } catch (e: Exception) {
            // An insert failure is logged, but direct messages are still shown below.
            PushLog.error(TAG, "process: insert messages failed", e)
            MessageLogger.logBatchError(filterMessages, PushErrorType.INSERT_FAILED)
        }

        // 4. remove expired messages
        //4.移除过期的消息
        PushMessageManager.clearInvalidMessages()


        // 5. 填写日志信息
        if (!duplicatedMessages.isEmpty()) {
            PushLog.debug(TAG, "process: duplicatedMessages = $duplicatedMessages")
            MessageLogger.logDuplicated(duplicatedMessages)
        }
        if (!waitShowMessages.isEmpty()) {
            PushLog.debug(TAG, "process: waitShowMessages = $waitShowMessages")
            MessageLogger.logWaitShow(waitShowMessages)
        }

        // 6. show push messages which need show directly
        PushLog.debug(TAG, "process: directMessages = $directShowMessages")
        val expireMessages = ArrayList<XPushMessage>()

        // no need to show any another message after showing the single(current) message

        var hasShown = false
        for (message in directShowMessages) {
            val expireTime = message.expireTime
            // A null expireTime never expires.
            if (expireTime != null && System.currentTimeMillis() > expireTime) {
                expireMessages.add(message)
            } else {
                showPush(message)
                // Set even when showPush returned false, so any attempted direct message skips
                // draining the store this round.
                hasShown = true
            }
        }
        if (!expireMessages.isEmpty()) {
            PushLog.debug(TAG, "process: directExpiredMessages = $expireMessages")
            MessageLogger.logExpired(expireMessages)
        }
        // need show other messages in local store which not passively pulled
        if (!hasShown) {
            // Also reached with an empty messageList, for example when every received message was
            // invalid.
            tryToShowPushSync()
        }
    }


    /**
     * 功能描述：显示成功返回true
     * 如果没有显示返回false
     *
     * @param message
     * @return 如果显示，则为真，否则为假。
     */
    @Synchronized
    fun showPush(message: XPushMessage): Boolean {
        PushLog.debug(TAG, "showPush() called with: message = [ $message ]")
        //1. fallback controller
        if (!PushFallbackController.canShowPush()) {
            PushLog.debug(TAG, "showPush: stopped by fallback controller")
            MessageLogger.logFallbackControlIntercept(message)

            // if the message has been stopped by fallback controller, mark it as shown
            setMessageShown(message)
            return false
        }

        //2.frequency controller(频率控制器)
        if (!message.skipFrequencyControl && !PushFrequencyController.canShowPush()) {
            PushLog.debug(TAG, "showPush: stopped by frequency controller")
            MessageLogger.logFrequencyControlIntercept(message)
            return false
        }

        //3. user login(需要登录)
        if (message.userId > 0
            && (!GalroRen.initConfig.isLogin()
                    || message.userId != GalroRen.initConfig.userId)
        ) {
            PushLog.warn(
                TAG, "showPush: message " + message.id
                        + " need user login, but current user " + GalroRen.initConfig.userId
                        + " is not login."
            )
            MessageLogger.logNotLogin(message)
            setMessageShown(message)
            return false
        }

        //4. interceptor(拦截器)
        val interceptResult: XPushInterceptResult =
            GalroRen.initConfig.getMessageHandler().intercept(message)
        // Any interception counts as handled and returns true. Only INTERCEPT_AND_SHOW_BY_BUSINESS
        // is charged to the frequency counters.
        if (interceptResult != XPushInterceptResult.DO_NOT_INTERCEPT) {
            PushLog.debug(
                TAG, "showPush: message : " + message.id
                        + " intercepted by business"
            )
            MessageLogger.logBusinessIntercept(message, interceptResult)
            setMessageShown(message)

            // 由业务展示的消息需要更新频率
            if (interceptResult == XPushInterceptResult.INTERCEPT_AND_SHOW_BY_BUSINESS) {
                updateFrequency(message)
            }
            return true
        }


        //5. build intent(构建intent)
        val intent = buildIntent(message)

        //6. build notification
        //构建通知
        val notifyPair = createNotifyBuilder(message, intent)
        return showNotification(message, notifyPair)
    }

    /**
     * 显示消息后更新频率
     * @param message
     */
    private fun updateFrequency(message: XPushMessage) {
        PushLog.debug(TAG, "updateFrequency() called with: message = [ $message ]")
        // Fallback counters count every shown message; frequency counters count only messages
        // under frequency control.
        if (!message.skipFrequencyControl) {
            PushFrequencyController.onMessageShown()
        }
        PushFallbackController.onMessageShown()
    }

    /**
     * handle messages which are received
     *
     * @param messageList
     * @param channel     who received
     */
    fun onPushReceived(messageList: List<XPushMessage>, channel: XPushChannel) {
        PushLog.debug(
            TAG, "onPushReceived() called with: messageList = [ " + messageList
                    + " ], channel = [ " + channel + " ]"
        )

        // 1.no messages
        if (messageList.isEmpty()) {
            PushLog.warn(TAG, "onPushReceived: messageList is empty")
            return
        }

        // 2. filter illegal messages
        val invalidMessages = ArrayList<XPushMessage>(messageList.size)
        val validMessages = ArrayList<XPushMessage>(messageList.size)
        for (message in messageList) {
            // A pushVersion of 0 or less marks a message invalid; it is logged and never stored or
            // shown.
            if (message.pushVersion <= 0) {
                PushLog.warn(TAG, "onPushReceived: invalid message: " + message.id)
                invalidMessages.add(message)
            } else {
                validMessages.add(message)
            }
        }

        // 3. 设置 XPushMessage 的 hasShown flag 和渠道
        for (message in validMessages) {
            // Any hasShown value from the sender is reset, so only process decides which messages
            // count as shown. The channel is overwritten with the receiving one.
            message.hasShown = false
            // 设置消息所属渠道
            message.channel = channel
        }

        // 4. 记录合法消息
        if (!validMessages.isEmpty()) {
            MessageLogger.logReceived(validMessages)
        }

        // 5. 记录非法消息
        if (!invalidMessages.isEmpty()) {
            // Invalid messages are only logged. The task below still runs when validMessages is
            // empty, which lets process try the stored queue.
            MessageLogger.logInvalid(invalidMessages)
        }

        // 6. 异步处理消息
        TaskExecutor.execute(
            ProcessMessagesTask(
                validMessages,
                channel
            )
        )
    }

    /**
     * try to show push asynchronously, this will find next message from local store
     *<p>
     *尝试异步显示推送，这将从本地存储找到下一条消息
     * @param businessId 业务ID
     */
    fun tryToShowPushAsync(businessId: Int? = null) {
        PushLog.debug(
            TAG,
            "tryToShowPushASync() called with: businessId = [ $businessId ]"
        )
        // Runs tryToShowPushSync on TaskExecutor, so the caller does not wait for database reads.
        TaskExecutor.execute(
            TryShowPushTask(businessId)
        )
    }

    /**
     * :build显示需要用的intent
     * 功能描述：
     *
     * @param message
     * @return android.content.Intent
     */
    private fun buildIntent(message: XPushMessage): Intent {
        PushLog.debug(TAG, "buildIntent() called with: message = [ $message ]")
        // A null uri is passed as an empty string.
        val intent: Intent =
            GalroRen.initConfig.getMessageHandler().createIntent(message.uri ?: "")
        // 为Intent put 消息的参数
        putMessageExtras(message, intent)
        return intent
    }

    fun putMessageExtras(message: XPushMessage, intent: Intent) {
        // The channel is stored as its value, not as the enum.
        intent.putExtra("xyz_push_message_id", message.id)
        intent.putExtra("xyz_push_channel", message.channel.value)
        intent.putExtra("xyz_push_server_key", message.serverKey)
        intent.putExtra("xyz_push_message_type_key", message.messageType)
        intent.putExtra("xyz_push_business_id_key", message.businessId)
    }

    /**
     * 显示通知栏
     *
     * @param message
     * @param pair    构建通知栏的参数
     * @return true是显示成功. failed otherwise.
     */
    private fun showNotification(
        message: XPushMessage,
        pair: Pair<Int, NotificationCompat.Builder>
    ): Boolean {
        PushLog.debug(
            TAG, "showNotification() called with: message = [ " + message
                    + " ], notifyPair = [ " + pair + " ]"
        )
        //1. 是否允许推送
        if (!NotificationPermissionChecker.isNotificationEnabled) {
            // Returns false without marking the message, so it stays stored for a later attempt
            // and the drain loop stops.
            PushLog.warn(TAG, "showNotification: No permission to notify")
            MessageLogger.logNoPermission(message)
            return false
        }

        //2. 是否为空
        val notificationManager: NotificationManager? =
            GalroRen.globalContext
                .getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        // The lookup uses as?, so a service that is not a NotificationManager also ends here.
        if (notificationManager == null) {
            PushLog.warn(TAG, "showNotification: the instance of NotificationManager is null!")
            MessageLogger.logError(message, PushErrorType.NOTIFICATION_SERVICE)
            return false
        }

        //3. 在主线程发送通知
        GalroRen.mainHandler.post(
            NotifyTask(
                notificationManager,
                pair, message
            )
        )
        // The notification is only posted at this point, but the method still returns true and
        // counts the message before NotifyTask runs.
        PushLog.debug(TAG, "processNotification: message has been notified")

        // The badge number comes from the message and is also saved to preferences.
        if (GalroRen.initConfig.isBadgeEnabled()) {
            ShortcutBadger.applyCount(
                GalroRen.globalContext,
                message.badgeNumber
            )
            PushPreferences.setShotBadgerNum(message.badgeNumber)
        }
        MessageLogger.logShown(message)
        setMessageShown(message)
        updateFrequency(message)
        return true
    }

    /**
     * try to show push synchronously, this will find next message from local store
     *
     * @param businessId the special businessId which need show.
     * if businessId exsit, find the special push to show
     */
    @Synchronized
    fun tryToShowPushSync(businessId: Int? = null) {
        PushLog.debug(
            TAG,
            "tryToShowPushSync() called with: businessId = [ $businessId ]"
        )
        // With a businessId, at most one matching message is tried and its result is ignored; the
        // general queue is not drained.
        if (businessId != null) {
            PushLog.debug(TAG, "tryToShowPushSync: show by businessId")
            val message: XPushMessage? = GalroRenDb.pushDao.queryMessageByBusinessId(
                businessId,
                System.currentTimeMillis()
            )
            if (message != null) {
                showPush(message)
            }
            return
        }
        // Keeps showing stored messages until the query returns none, the query fails, or
        // showPush refuses one. Every path in showPush that returns true marks the message shown
        // first.
        var nextMessage: XPushMessage?
        do {
            // Reset on each pass, so a failed query ends the loop instead of repeating the
            // previous message.
            nextMessage = null
            try {
                nextMessage = GalroRenDb.pushDao.queryNextMessage(
                    System.currentTimeMillis()
                )
            } catch (e: Exception) {
                PushLog.error(TAG, "tryToShowPushSync: ", e)
            }
            PushLog.debug(TAG, "tryToShowPushSync() nextMessage = $nextMessage")
        } while (nextMessage != null && showPush(nextMessage))
    }

    /**
     * 创建通知栏
     *
     * @param message
     * @param intent
     * @return 通知ID与通知构建器
     */
    private fun createNotifyBuilder(
        message: XPushMessage,
        intent: Intent
    ): Pair<Int, NotificationCompat.Builder> {
        PushLog.debug(
            TAG,
            "createNotifyBuilder() called with: message = [ $message ], intent = [ $intent ]"
        )
        // styleType 1 selects the small-picture style; any other value gets the system style.
        val notificationStyle =
            if (message.styleType == 1) SmallPictureNotifyStyle() else SystemNotifyStyle()
        return notificationStyle.createNotification(message, intent)
    }

    /**
     * mark this message is shown, so never show again.
     */
    private fun setMessageShown(message: XPushMessage) {
        PushLog.debug(TAG, "setMessageShown() called with: message = [ $message ]")
        // The in-memory flag is set even if the database update below fails; that failure is only
        // logged.
        message.hasShown = true
        try {
            GalroRenDb.pushDao.updateMessage(message)
        } catch (e: Exception) {
            PushLog.error(TAG, "setMessageShown: ", e)
            TechLogger.logTechEvent(XPushTechLogState.DB_ERROR, "update message failed", message)
        }
    }
}
