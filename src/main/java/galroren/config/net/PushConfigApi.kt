/*
 * Declares the endpoint for pulling push config. It is a GET whose path is the interface prefix
 * rest/push/pull/ followed by config. The call returns a cancel handle, and the callback is
 * dispatched on a worker thread.
 */
package galroren.config.net

import com.android.kwai.foundation.network.IRpcService
import com.android.kwai.foundation.network.ThreadType
import com.android.kwai.foundation.network.core.ICancelFeature
import com.android.kwai.foundation.network.core.annotation.CallThreadType
import com.android.kwai.foundation.network.core.annotation.LogicRecognize
import com.android.kwai.foundation.network.core.annotation.Path
import com.android.kwai.foundation.network.core.annotation.method.Get
import com.kwai.xyz.push.core.network.PushNetLogicRecognize
import galroren.config.response.GalroRenConfigResponse

@Path("rest/push/pull/")
interface PushConfigApi : IRpcService {
    @LogicRecognize(PushNetLogicRecognize::class)
    @Path("config")
    @Get
    fun fetchConfig(
        @CallThreadType(ThreadType.WorkThread) callback: IRpcService.CallbackAdapter<GalroRenConfigResponse>
    ): ICancelFeature
}
