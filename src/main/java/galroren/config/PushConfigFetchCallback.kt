/*
 * Handles the result of the push-config fetch. A successful response's data is persisted through
 * PushConfigManager.applyConfig, and a failure is logged and reported as a network tech event.
 */
package galroren.config

import com.android.kwai.foundation.network.IRpcService
import com.kwai.xyz.push.core.constants.XPushTechLogState
import app.push.util.PushLog
import push.intercept.TechLogger
import galroren.config.response.GalroRenConfigResponse

class PushConfigFetchCallback : IRpcService.CallbackAdapter<GalroRenConfigResponse>() {
    override fun onSuccess(response: GalroRenConfigResponse?) {
        PushLog.debug("PushConfigManager", "onSuccess() called with: response = [ $response ]")
        // A null response or null data changes nothing, so the previously stored config stays in
        // effect.
        response?.data?.let { PushConfigManager.applyConfig(it) }
    }

    override fun onFailure(exception: Exception, response: GalroRenConfigResponse?) {
        PushLog.error("PushConfigManager", "onFailure: ", exception)
        TechLogger.logTechEvent(XPushTechLogState.NETWORK_ERROR, "fetch config failed");
    }
}
