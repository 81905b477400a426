/*
 * Callback for a token upload. It keeps the uploaded token and channel so that a successful reply
 * can pass them to the app's channel listener, if one is configured. Failures are only logged and
 * recorded as NETWORK_ERROR tech events.
 */
package app.push.token

import push.intercept.TechLogger
import app.push.response.StringPushResponse
import app.push.util.PushLog
import com.android.kwai.foundation.network.IRpcService
import com.kwai.xyz.push.core.GalroRen
import com.kwai.xyz.push.core.constants.XPushChannel
import com.kwai.xyz.push.core.constants.XPushTechLogState

internal class RegisterCallback(
    val token: String,
    val channel: XPushChannel
) : IRpcService.CallbackAdapter<StringPushResponse>() {
    /**
     * The response body is not read, so any success counts as the token being registered.
     */
    override fun onSuccess(response: StringPushResponse?) {
        PushLog.debug("PushTokenManager", "onSuccess() called with: var1 = [ $response ]")
        // 通知业务方 token信息
        GalroRen.initConfig.getChannelListener()?.onChannelRegistered(token, channel)
    }

    override fun onFailure(exception: Exception, response: StringPushResponse?) {
        PushLog.error("PushTokenManager", "onFailure: ", exception)
        TechLogger.logTechEvent(XPushTechLogState.NETWORK_ERROR, "register failed")
    }
}
