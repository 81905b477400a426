/*
 * Rx error callback of a media upload. It closes the loading dialog, then answers the page's call
 * with code 999003 and the localized failure text, echoing the module name, function name and raw
 * params it was built with.
 */
package common.app.main.web.bridge.handler.media

import app.common.ResourceUtils
import app.sheet.LoadingDialog
import com.dalrario.kwik.talrinor.R
import com.dalrario.kwik.talrinor.bridge.function.interact.SelectAndUploadMediaFunction
import io.reactivex.functions.Consumer

class UploadErrorConsumer(
    private val function: SelectAndUploadMediaFunction,
    private val runner: LoadingDialog,
    private val moduleName: String?,
    private val functionName: String?,
    private val rawParams: String?
) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        runner.dismiss()
        function.sendResult(moduleName, functionName, 999003,
            ResourceUtils.getFormattedString(R.string.operation_failed), rawParams)
    }
}
