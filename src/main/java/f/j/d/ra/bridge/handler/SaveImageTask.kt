/*
 * Runnable that defers DownloadFunction.downloadFile on whichever thread runs it. It passes the
 * captured callbackId, methodName, the possibly null DownloadHandler and data.
 */
package f.j.d.ra.bridge.handler

import com.core.app.yodaweb.bridge.model.params.component.DownloadHandler
import com.dalrario.kwik.talrinor.bridge.function.component.DownloadFunction

class SaveImageTask(
    private val function: DownloadFunction,
    private val callbackId: String?,
    private val methodName: String?,
    private val bridgeRequest: DownloadHandler?,
    private val data: String?
) : Runnable {
    override fun run() {
        function.downloadFile(callbackId, methodName, bridgeRequest, data)
    }
}
