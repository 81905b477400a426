/*
 * Declares the two token endpoints under rest/push/token/, both sent as POST. upload sends the
 * token and the channel number as body fields named token and channel, and unbind sends the user
 * ID as userId.
 */
package app.push.token.network

import app.push.response.StringPushResponse
import com.android.kwai.foundation.network.IRpcService
import com.android.kwai.foundation.network.ThreadType
import com.android.kwai.foundation.network.core.ICancelFeature
import com.android.kwai.foundation.network.core.annotation.BodyParameter
import com.android.kwai.foundation.network.core.annotation.CallThreadType
import com.android.kwai.foundation.network.core.annotation.LogicRecognize
import com.android.kwai.foundation.network.core.annotation.Path
import com.android.kwai.foundation.network.core.annotation.method.Post
import com.kwai.xyz.push.core.network.PushNetLogicRecognize

@Path("rest/push/token/")
internal interface TokenApi : IRpcService {
    /**
     * Both methods use the same logic recognizer and mark their callback with
     * ThreadType.WorkThread. Here the callback parameter is nullable, unlike in the pull API, and
     * the returned cancel handle may also be null.
     */
    @LogicRecognize(PushNetLogicRecognize::class)
    @Path("upload")
    @Post
    fun upload(
        @BodyParameter("token") token: String,
        @BodyParameter("channel") channel: Int,
        @CallThreadType(ThreadType.WorkThread) callback: IRpcService.CallbackAdapter<StringPushResponse>?
    ): ICancelFeature?

    @LogicRecognize(PushNetLogicRecognize::class)
    @Path("unbind")
    @Post
    fun unbind(
        @BodyParameter("userId") userId: Long,
        @CallThreadType(ThreadType.WorkThread) callback: IRpcService.CallbackAdapter<StringPushResponse>?
    ): ICancelFeature?
}
