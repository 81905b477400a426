/*
 * Runnable that answers a pending DownloadFunction call with error code 999001 and the
 * user_canceled text. It echoes the captured callbackId, methodName and data, and it neither
 * starts nor stops a download itself.
 */
package f.j.d.ra.bridge.handler

import app.common.ResourceUtils
import com.dalrario.kwik.talrinor.R
import com.dalrario.kwik.talrinor.bridge.function.component.DownloadFunction

class CancelDownloadTask(
    private val function: DownloadFunction,
    private val callbackId: String?,
    private val methodName: String?,
    private val data: String?
) : Runnable {
    override fun run() {
        function.sendResult(
            callbackId,
            methodName,
            999001,
            ResourceUtils.getFormattedString(R.string.user_canceled),
            data
        )
    }
}
