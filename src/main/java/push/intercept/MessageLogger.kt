/*
 * Records each step of a push message's life, from receipt through interception to show and click,
 * in two places: a log request sent through PushLogService and an analytics event per message. The
 * public log methods mostly just pick a PushMessageState. Lists go through logMessageStates, which
 * sends one batched request plus one event per message. Single messages go through
 * logMessageState, which sends a one-item request plus one event. Clicks carry only ids in intent
 * extras, so they take logMessageStateById instead. Failed requests are reported to TechLogger by
 * the callbacks, and the object keeps no state of its own.
 */
package push.intercept

import android.content.Intent
import android.util.Log
import app.analytics.Analytics
import app.analytics.event.AnalyticsEvent
import push.feedback.rest.PushLogService
import app.push.util.PushLog
import com.kwai.xyz.push.core.constants.PushErrorType
import com.kwai.xyz.push.core.constants.PushMessageState
import com.kwai.xyz.push.core.constants.XPushChannel
import com.kwai.xyz.push.core.constants.XPushInterceptResult
import com.kwai.xyz.push.core.logger.service.bean.XMessageLogInfo
import com.kwai.xyz.push.core.model.bean.XPushMessage
import com.google.gson.JsonObject

object MessageLogger {
    /**
     * The six list methods differ only in the state they pass on. An empty list is dropped with a
     * warning inside logMessageStates, after the debug line here has already been written.
     */
    fun logDuplicated(messageList: List<XPushMessage>) {
        PushLog.debug("GalroRenLogger", "onDuplicated() called with: messageList = [ $messageList ]")
        logMessageStates(messageList, PushMessageState.DUPLICATED)
    }

    fun logExpired(messageList: List<XPushMessage>) {
        PushLog.debug("GalroRenLogger", "onExpired() called with: messageList = [ $messageList ]")
        logMessageStates(messageList, PushMessageState.EXPIRED)
    }

    fun logInvalid(messageList: List<XPushMessage>) {
        PushLog.debug("GalroRenLogger", "onInvalid() called with: messageList = [ $messageList ]")
        logMessageStates(messageList, PushMessageState.INVALID)
    }

    fun logOverflow(messageList: List<XPushMessage>) {
        PushLog.debug("GalroRenLogger", "onOverflow() called with: messageList = [ $messageList ]")
        logMessageStates(messageList, PushMessageState.OVERFLOW)
    }

    fun logReceived(messageList: List<XPushMessage>) {
        PushLog.debug("GalroRenLogger", "onReceived() called with: messageList = [ $messageList ]")
        logMessageStates(messageList, PushMessageState.RECEIVED)
    }

    fun logWaitShow(messageList: List<XPushMessage>) {
        PushLog.debug("GalroRenLogger", "onWaitShow() called with: messageList = [ $messageList ]")
        logMessageStates(messageList, PushMessageState.WAIT_SHOW)
    }

    /**
     * Each single-message method sends one one-item request and one event. Note that logShown
     * records the NOTIFIED state.
     */
    fun logFallbackControlIntercept(message: XPushMessage) {
        PushLog.debug("GalroRenLogger", "onInterceptedByFallbackControl() called with: message = [ $message ]")
        logMessageState(message, PushMessageState.FALLBACK_CONTROL)
    }

    fun logFrequencyControlIntercept(message: XPushMessage) {
        PushLog.debug("GalroRenLogger", "onInterceptedByFrequencyControl() called with: message = [ $message ]")
        logMessageState(message, PushMessageState.FREQ_CONTROL)
    }

    fun logNoPermission(message: XPushMessage) {
        PushLog.debug("GalroRenLogger", "onNoPermission() called with: message = [ $message ]")
        logMessageState(message, PushMessageState.NO_PERMISSION)
    }

    fun logNotLogin(message: XPushMessage) {
        PushLog.debug("GalroRenLogger", "onNotLogin() called with: message = [ $message ]")
        logMessageState(message, PushMessageState.NOT_LOGIN)
    }

    fun logShown(message: XPushMessage) {
        PushLog.debug("GalroRenLogger", "onShow() called with: message = [ $message ]")
        logMessageState(message, PushMessageState.NOTIFIED)
    }

    fun logBusinessIntercept(message: XPushMessage, result: XPushInterceptResult) {
        PushLog.debug("GalroRenLogger", "onInterceptedByBusiness() called with: message = [ $message ], result = [ $result ]")
        // DO_NOT_INTERCEPT returns from the whole method, so nothing is sent. This when is an
        // expression and must cover every XPushInterceptResult constant, so a new constant fails
        // to compile until it is mapped here.
        val state = when (result) {
            XPushInterceptResult.DO_NOT_INTERCEPT -> return
            XPushInterceptResult.INTERCEPT_AND_STOP -> PushMessageState.INTERCEPTED_AND_STOP
            XPushInterceptResult.INTERCEPT_AND_SHOW_BY_BUSINESS -> PushMessageState.INTERCEPTED_AND_SHOW_BY_BUSINESS
        }
        logMessageState(message, state)
    }

    fun logClicked(intent: Intent) {
        PushLog.debug("GalroRenLogger", "onClicked() called with: intent = [ $intent ]")
        // All extras are read before the id check. Missing ones fall back to UNKNOWN's channel
        // value, type -1, business 0 and a null server key. So an intent holding only message id
        // 42 is logged as CLICKED with those defaults. A real id of -1 cannot be told apart from a
        // missing one and is dropped.
        val messageId = intent.getLongExtra("xyz_push_message_id", -1L)
        val channelId = intent.getIntExtra(
            "xyz_push_channel",
            XPushChannel.UNKNOWN.value
        )
        val messageType =
            intent.getIntExtra("xyz_push_message_type_key", -1)
        val businessId = intent.getIntExtra("xyz_push_business_id_key", 0)
        val serverKey = intent.getStringExtra("xyz_push_server_key")
        // -1 means the intent carries no push message id
        if (messageId == -1L) return
        logMessageStateById(
            messageId, channelId, messageType, businessId,
            PushMessageState.CLICKED, serverKey
        )
    }

    fun logBatchError(messageList: List<XPushMessage>, errorType: PushErrorType, errorMessage: String? = null) {
        PushLog.debug("GalroRenLogger", "onError() called with: messageList = [ $messageList ], errorType = [ $errorType ], errorMessage = [ $errorMessage ]")
        // errorType is passed on as its value string. errorMessage reaches only the analytics
        // events, since the batched request carries the error type but not the text.
        logMessageStates(messageList, PushMessageState.ERROR, errorType.value, errorMessage)
    }

    fun logError(message: XPushMessage, errorType: PushErrorType, errorMessage: String? = null) {
        PushLog.debug("GalroRenLogger", "onError() called with: message = [ $message ], errorType = [ $errorType ], errorMessage = [ $errorMessage ]")
        logMessageState(message, PushMessageState.ERROR, errorType.value, errorMessage)
    }

    /**
     * Used when only ids are known. The request is sent without an error type, and the event comes
     * from reportMessageIdEvent, which lacks the title and time fields a full message supplies.
     */
    fun logMessageStateById(
        messageId: Long,
        channelId: Int,
        messageType: Int,
        businessId: Int,
        state: PushMessageState,
        serverKey: String?
    ) {
        sendLogInfo(messageId, channelId, messageType, businessId, state, serverKey)
        reportMessageIdEvent(
            messageId,
            channelId,
            messageType,
            businessId,
            state,
            serverKey
        )
    }

    /**
     * The id appears twice: as a number inside the JSON params and as a decimal string on the
     * event, e.g. 42 and "42". A null serverKey is handed to addProperty as it is.
     */
    fun reportMessageIdEvent(
        messageId: Long,
        channelId: Int,
        messageType: Int,
        businessId: Int,
        state: PushMessageState,
        serverKey: String?
    ) {
        val params = JsonObject()
        params.addProperty("messageId", messageId)
        params.addProperty("channelId", channelId)
        params.addProperty("messageType", messageType)
        params.addProperty("businessId", businessId)
        params.addProperty("serverKey", serverKey)
        val event: AnalyticsEvent = AnalyticsEvent.builder()
            .setStatus(state.state)
            .setParams(params.toString())
            .setMessageId(messageId.toString())
            .build()
        Analytics.getInstance().logEvent(event)
    }

    /**
     * The request is sent before the analytics event. errorType goes to both, but errorMessage
     * goes only to the event.
     */
    fun logMessageState(
        message: XPushMessage,
        state: PushMessageState,
        errorType: String? = null,
        errorMessage: String? = null
    ) {
        sendLogInfo(
            message.id, message.channel.value, message.messageType, message.businessId, state, message.serverKey, errorType
        )
        reportMessageEvent(message, state, errorType, errorMessage)
    }

    fun logMessageStates(
        messageList: List<XPushMessage>,
        state: PushMessageState,
        errorType: String? = null,
        errorMessage: String? = null
    ) {
        // Without this check, an empty list would lead to a request with an empty array and no
        // events. Instead the method returns after a plain Log warning.
        if (messageList.isEmpty()) {
            Log.w("GalroRenLogger", "log: messageList is empty")
            return
        }
        // One request covers the whole list, but the loop still emits a separate event per
        // message, so three messages give one request and three events.
        sendBatchLogInfo(messageList, state, errorType)
        for (message in messageList) {
            reportMessageEvent(message, state, errorType, errorMessage)
        }
    }

    /**
     * The list is presized to the message count. Each entry copies id, channel value, type,
     * business id and server key, and a fresh BatchLogCallback handles the reply.
     */
    fun sendBatchLogInfo(
        messageList: List<XPushMessage>,
        state: PushMessageState,
        errorType: String?
    ) {
        val logInfo: MutableList<XMessageLogInfo> = ArrayList(messageList.size)
        for (message in messageList) {
            logInfo.add(
                XMessageLogInfo(
                    message.id, message.channel.value, message.messageType, message.businessId, message.serverKey
                )
            )
        }
        PushLogService
            .sendLog(
                logInfo.toTypedArray(),
                state.state,
                errorType,
                BatchLogCallback()
            )
    }

    /**
     * Builds the fuller event used when a whole message is at hand. errType and errMsg are added
     * even when null, and the message id is also set on the event as a string.
     */
    fun reportMessageEvent(
        message: XPushMessage, state: PushMessageState, errorType: String?, errorMessage: String?
    ) {
        val params = JsonObject()
        params.addProperty("messageId", message.id)
        params.addProperty("channelId", message.channel.value)
        params.addProperty("messageType", message.messageType)
        params.addProperty("title", message.title)
        params.addProperty("isSkipFrequencyControl", message.skipFrequencyControl)
        params.addProperty("createTime", message.createTime)
        params.addProperty("expireTime", message.expireTime)
        params.addProperty("businessId", message.businessId)
        params.addProperty("serverKey", message.serverKey)
        params.addProperty("errType", errorType)
        params.addProperty("errMsg", errorMessage)
        val event: AnalyticsEvent = AnalyticsEvent.builder()
            .setStatus(state.state)
            .setParams(params.toString())
            .setMessageId(message.id.toString())
            .build()
        Analytics.getInstance().logEvent(event)
    }

    /**
     * Wraps a single entry in a one-element array so the same PushLogService.sendLog call serves
     * both single and batch logs. Replies go to a new SingleLogCallback.
     */
    fun sendLogInfo(
        messageId: Long,
        channelId: Int,
        messageType: Int,
        businessId: Int,
        state: PushMessageState,
        serverKey: String? = null,
        errorType: String? = null,
    ) {
        PushLogService
            .sendLog(
                arrayOf(
                    XMessageLogInfo(
                        messageId, channelId, messageType, businessId, serverKey
                    )
                ),
                state.state, errorType,
                SingleLogCallback()
            )
    }
}
