/*
 * Reports a share's outcome for a ShareFunction call. Success replies with JsSuccessResult, cancel
 * with 999001 and the user_canceled text, and error with 999003 and the exception message.
 * reportShareResult also receives code 1 for a success on any platform except Facebook, and 999001
 * for a cancel only on Facebook.
 */
package f.j.d.ra.bridge.handler

import app.common.ResourceUtils
import app.share2.Share
import com.core.app.yodaweb.bridge.model.params.component.ShareHandler
import com.dalrario.kwik.talrinor.R
import com.dalrario.kwik.talrinor.bridge.function.component.ShareFunction
import com.dalrario.kwik.talrinor.bridge.model.result.JsSuccessResult

class ShareCallback(
    private val function: ShareFunction,
    private val callbackId: String?,
    private val methodName: String?,
    private val data: String?,
    private val bridgeRequest: ShareHandler
) : Share.ShareCallback {
    /**
     * The bundle is ignored; only platformId affects reporting.
     */
    override fun onSuccess(platformId: Int, bundle: Map<String, Any>?) {
        function.sendResultParams(JsSuccessResult(), callbackId, methodName, null, data)
        if (platformId != R.id.platform_id_facebook) {
            this.function.reportShareResult(1, platformId, this.bridgeRequest)
        }
    }

    override fun onCancel(platformId: Int, bundle: Map<String, Any>) {
        function.sendResult(
            callbackId,
            methodName,
            999001,
            ResourceUtils.getFormattedString(R.string.user_canceled),
            data
        )
        if (platformId == R.id.platform_id_facebook) {
            this.function.reportShareResult(999001, platformId, this.bridgeRequest)
        }
    }

    /**
     * A null or message-less throwable sends an empty message, and errors are never passed to
     * reportShareResult.
     */
    override fun onError(e: Throwable?, bundle: Map<String, Any>) {
        function.sendResult(
            callbackId,
            methodName, 999003,
            e?.message ?: "",
            data
        )
    }
}
