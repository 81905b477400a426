/*
 * Declares the pull endpoint for the RPC layer: a GET request whose class-level and method-level
 * Path values are rest/push/pull/ and list.
 */
package app.push.pull.network

import app.push.pull.network.response.PullResponse
import com.android.kwai.foundation.network.IRpcService
import com.android.kwai.foundation.network.ThreadType
import com.android.kwai.foundation.network.core.ICancelFeature
import com.android.kwai.foundation.network.core.annotation.CallThreadType
import com.android.kwai.foundation.network.core.annotation.LogicRecognize
import com.android.kwai.foundation.network.core.annotation.Path
import com.android.kwai.foundation.network.core.annotation.method.Get
import com.kwai.xyz.push.core.network.PushNetLogicRecognize

@Path("rest/push/pull/")
internal interface PullApi : IRpcService {
    /**
     * The callback is marked with ThreadType.WorkThread as its call thread type. The returned
     * cancel handle may be null.
     */
    @LogicRecognize(PushNetLogicRecognize::class)
    @Path("list")
    @Get
    fun pullList(@CallThreadType(ThreadType.WorkThread) callback: IRpcService.CallbackAdapter<PullResponse>): ICancelFeature?
}
