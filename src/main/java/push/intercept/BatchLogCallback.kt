/*
 * Handles the reply to a batched log request. Success is only written to the debug log. A failure
 * is logged with its exception and raised as a NETWORK_ERROR tech event that carries no message.
 */
package push.intercept

import app.push.response.StringPushResponse
import app.push.util.PushLog
import com.android.kwai.foundation.network.IRpcService
import com.kwai.xyz.push.core.constants.XPushTechLogState

class BatchLogCallback : IRpcService.CallbackAdapter<StringPushResponse>() {
    override fun onSuccess(response: StringPushResponse?) {
        PushLog.debug("GalroRenLogger", "onSuccess() called with: var1 = [ $response ]")
    }
    override fun onFailure(exception: Exception, response: StringPushResponse?) {
        PushLog.error("GalroRenLogger", "onFailure: ", exception)
        TechLogger.logTechEvent(XPushTechLogState.NETWORK_ERROR, "log failed")
    }
}
