/*
 * Turns internal push failures and states into analytics events, separate from per-message state
 * logging. logTechEvent builds the JSON params and sends the event, while logTechStatus is a
 * shorter entry that never attaches a message.
 */
package push.intercept

import app.analytics.Analytics
import app.analytics.event.AnalyticsEvent
import app.push.util.PushLog
import com.kwai.xyz.push.core.constants.XPushTechLogState
import com.kwai.xyz.push.core.model.bean.XPushMessage
import com.google.gson.JsonObject

object TechLogger {
    fun logTechEvent(status: XPushTechLogState, errorMessage: String? = null, pushMessage: XPushMessage? = null) {
        PushLog.debug(
            "GalroRenTechLogger",
            "log() called with: status = [ $status ], errorMessage = [ $errorMessage ], pushMessage = [ $pushMessage ]"
        )

        val metaData = JsonObject()
        metaData.addProperty("errMsg", errorMessage)
        // Message fields are added only when a message is given, and unlike reportMessageEvent, no
        // server key is included. errMsg is added whether or not it is null.
        if (pushMessage != null) {
            metaData.addProperty("messageId", pushMessage.id)
            metaData.addProperty("channelId", pushMessage.channel.value)
            metaData.addProperty("messageType", pushMessage.messageType)
            metaData.addProperty("title", pushMessage.title)
            metaData.addProperty(
                "isSkipFrequencyControl",
                pushMessage.skipFrequencyControl
            )
            metaData.addProperty("createTime", pushMessage.createTime)
            metaData.addProperty("expireTime", pushMessage.expireTime)
            metaData.addProperty("businessId", pushMessage.businessId)
        }

        // No message id is set on the event itself, so any id appears only inside the params.
        val event = AnalyticsEvent.builder()
            .setStatus(status.state)
            .setParams(metaData.toString()).build()
        Analytics.getInstance().logEvent(event)
    }

    fun logTechStatus(state: XPushTechLogState, errorMessage: String?) {
        logTechEvent(state, errorMessage)
    }
}
