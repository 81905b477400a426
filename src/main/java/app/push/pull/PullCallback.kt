/*
 * Handles the reply to a pull request. Pulled messages go to the processor tagged with the PULL
 * channel, and a failed request is logged as a NETWORK_ERROR tech event.
 */
package app.push.pull

import app.push.control.GalroRenProcessor
import push.intercept.TechLogger
import app.push.pull.network.response.PullResponse
import app.push.util.PushLog
import com.android.kwai.foundation.network.IRpcService
import com.kwai.xyz.push.core.constants.XPushChannel
import com.kwai.xyz.push.core.constants.XPushTechLogState

internal class PullCallback : IRpcService.CallbackAdapter<PullResponse>() {
    override fun onSuccess(response: PullResponse?) {
        PushLog.debug("PushPullManager", "onSuccess() called with: response = [ $response ]")

        // A null response, null data or null message list all collapse to null here. isNullOrEmpty
        // then treats them like an empty list, so nothing is forwarded and only a warning is
        // logged.
        val messages = response?.data?.messages
        if (messages.isNullOrEmpty()) {
            PushLog.warn("PushPullManager", "onSuccess: pulled messages is empty")
            return
        }

        GalroRenProcessor.onPushReceived(messages, XPushChannel.PULL)
    }

    override fun onFailure(exception: Exception, response: PullResponse?) {
        PushLog.error("PushPullManager", "onFailure: ", exception)
        TechLogger.logTechEvent(XPushTechLogState.NETWORK_ERROR, "pull failed")
    }
}
