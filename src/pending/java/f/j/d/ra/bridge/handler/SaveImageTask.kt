package f.j.d.ra.bridge.handler

import com.client.app.web.bridge.model.params.component.DownloadHandler
import com.dalrario.kwik.talrinor.bridge.function.component.DownloadFunction

/**
 * Captures the arguments so that DownloadFunction.saveImage can be run later as a Runnable.
 */
class SaveImageTask(
    private val function: DownloadFunction,
    private val callbackId: String,
    private val methodName: String,
    private val bridgeRequest: DownloadHandler,
    private val data: String
) : Runnable {
    override fun run() {
        DownloadFunction.saveImage(function, callbackId, methodName, bridgeRequest, data)
    }
}
