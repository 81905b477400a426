/*
 * Rx success callback of a media upload. It closes the loading dialog and answers the page's call
 * with a new JsSuccessResult; the response value itself is never read.
 */
package common.app.main.web.bridge.handler.media

import app.sheet.LoadingDialog
import com.dalrario.kwik.talrinor.bridge.function.interact.SelectAndUploadMediaFunction
import com.dalrario.kwik.talrinor.bridge.model.result.JsSuccessResult
import io.reactivex.functions.Consumer

class UploadSuccessConsumer(
    private val function: SelectAndUploadMediaFunction,
    private val runner: LoadingDialog,
    private val moduleName: String?,
    private val functionName: String?,
    private val rawParams: String?
) : Consumer<Any> {
    override fun accept(response: Any) {
        runner.dismiss()
        function.sendResultParams(JsSuccessResult(), moduleName, functionName, null, rawParams)
    }
}
