/*
 * Declares the feedback RPC that reports push message logs. The interface and method paths join
 * into a POST to rest/push/feedback/log, and the message array, action code and optional reason
 * are sent as JSON body fields.
 */
package push.feedback.rest

import com.android.kwai.foundation.network.IRpcService
import com.android.kwai.foundation.network.core.ICancelFeature
import com.android.kwai.foundation.network.core.annotation.BodyParameter
import com.android.kwai.foundation.network.core.annotation.LogicRecognize
import com.android.kwai.foundation.network.core.annotation.Path
import com.android.kwai.foundation.network.core.annotation.Serializer
import com.android.kwai.foundation.network.core.annotation.method.Post
import com.android.kwai.foundation.network.core.serializers.JsonSerializer
import com.kwai.xyz.push.core.logger.service.bean.XMessageLogInfo
import com.kwai.xyz.push.core.network.PushNetLogicRecognize
import app.push.response.StringPushResponse

/**
 * 反馈
 */
@Path("rest/push/feedback/")
interface FeedbackApi : IRpcService {

    /**
     * The reply comes back through the callback as a StringPushResponse. The returned
     * ICancelFeature lets the caller cancel the request, and reason may be null.
     */
    @Path("log")
    @LogicRecognize(PushNetLogicRecognize::class)
    @Serializer(JsonSerializer::class)
    @Post
    fun sendLog(
        @BodyParameter(value = "messages") messages: Array<XMessageLogInfo>,
        @BodyParameter(value = "action") action: Int,
        @BodyParameter(value = "reason") reason: String?,
        callback: IRpcService.CallbackAdapter<StringPushResponse>
    ): ICancelFeature

}
