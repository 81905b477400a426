/*
 * Callback for the unbind request. Success is only logged, with the response unread. Failure is
 * logged and recorded as a NETWORK_ERROR tech event, and nothing is reported back to the caller of
 * unbindUserId.
 */
package app.push.token

import push.intercept.TechLogger
import app.push.response.StringPushResponse
import app.push.util.PushLog
import com.android.kwai.foundation.network.IRpcService
import com.kwai.xyz.push.core.constants.XPushTechLogState

internal class UnbindCallback : IRpcService.CallbackAdapter<StringPushResponse>() {
    override fun onSuccess(response: StringPushResponse?) {
        PushLog.debug("PushTokenManager", "onSuccess() called with: var1 = [ $response ]")
    }

    override fun onFailure(exception: Exception, response: StringPushResponse?) {
        PushLog.error("PushTokenManager", "onFailure: ", exception)
        TechLogger.logTechEvent(XPushTechLogState.NETWORK_ERROR, "unbind failed")
    }

}
