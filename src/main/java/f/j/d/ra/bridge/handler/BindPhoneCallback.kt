/*
 * Receives an activity result for a BindPhoneFunction request and answers the pending JavaScript
 * call: RESULT_OK sends a JsSuccessResult, and anything else sends a cancel reply. The captured
 * callbackId, methodName and data are passed back unchanged, so the reply reaches the caller that
 * started the request.
 */
package f.j.d.ra.bridge.handler

import android.app.Activity
import android.content.Intent
import app.activity.callback.ActivityResultListener
import app.common.ResourceUtils
import com.dalrario.kwik.talrinor.R
import com.dalrario.kwik.talrinor.bridge.function.component.BindPhoneFunction
import com.dalrario.kwik.talrinor.bridge.model.result.JsSuccessResult

class BindPhoneCallback(
    private val function: BindPhoneFunction,
    private val callbackId: String?,
    private val methodName: String?,
    private val data: String?
) : ActivityResultListener {
    /**
     * requestCode and the result intent are ignored; only resultCode decides the reply.
     */
    override fun handleActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Any other result than RESULT_OK, including a plain cancel, answers 999001 with the
        // user_canceled text.
        if (resultCode == Activity.RESULT_OK) {
            function.sendResultParams(JsSuccessResult(), callbackId, methodName, null, data)
            // Returning here keeps a successful result from also sending the cancel reply.
            return
        }
        function.sendResult(
            callbackId,
            methodName, 999001,
            ResourceUtils.getFormattedString(R.string.user_canceled),
            data
        )
    }
}
