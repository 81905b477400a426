/*
 * Listens to one download task started for a DownloadFunction request and reports it to the page
 * through the bridge reply. On error, progress and success it also dispatches a "download" event
 * carrying a BridgeResultPayload tagged with the request's functionName. Errors send code 999004
 * and call removeTask. Cancellation sends 999001, calls removeTaskRecord and dispatches no event.
 * Progress and success send code 1 with a percentage. Each override calls the superclass first.
 */
package f.j.d.ra.bridge.handler

import android.util.Log
import app.common.ResourceUtils
import com.core.app.yodaweb.bridge.model.params.component.DownloadHandler
import com.core.app.yodaweb.bridge.model.payload.BridgeResultPayload
import download.manager.DownloadListener2
import download.manager.DownloadManager
import download.manager.DownloadTask
import app.bridge.event.WebViewEventCommunication
import com.hybrid.bridge.util.JsonSerializer2
import com.dalrario.kwik.talrinor.R
import com.dalrario.kwik.talrinor.bridge.function.component.DownloadFunction
import com.dalrario.kwik.talrinor.bridge.model.result.component.JsSaveImageResult

class DownloadCallback(
    private val function: DownloadFunction,
    private val bridgeRequest: DownloadHandler,
    private val callbackId: String?,
    private val methodName: String?,
    private val data: String?
) : DownloadListener2() {
    override fun onError(task: DownloadTask?, e: Throwable?) {
        super.onError(task, e)
        function.sendResult(
            callbackId,
            methodName, 999004, e?.message ?: "unknown error",
            data
        )
        if (task != null) {
            // Only the error path calls removeTask; cancel and success call removeTaskRecord
            // instead.
            DownloadManager.getInstance().removeTask(task)
        }
        val payload = BridgeResultPayload()
        payload.functionName = this.bridgeRequest.functionName
        payload.code = 999004
        WebViewEventCommunication.getInstance()
            .dispatchEventListener(this.function.webView, "download", JsonSerializer2.toJson(payload))
    }

    override fun onProgress(task: DownloadTask?, loadedSize: Int, totalSize: Int) {
        super.onProgress(task, loadedSize, totalSize)
        val jsSaveImageResult = JsSaveImageResult()
        jsSaveImageResult.setReqId(this.bridgeRequest.functionName)
        // Every progress tick also answers the bridge callback, so the caller can receive several
        // replies for one request before success.
        function.sendResultParams(
            jsSaveImageResult,
            callbackId,
            methodName, null,
            data
        )
        val payload =
            BridgeResultPayload()
        payload.functionName = this.bridgeRequest.functionName
        // Float division, then truncation: 512 of 2048 gives 25.0, which becomes 25, and 2047 of
        // 2048 gives 99.95, which becomes 99. A totalSize of 0 yields NaN or infinity, which toInt
        // turns into 0 or Int.MAX_VALUE.
        payload.progress = (loadedSize.toFloat() / totalSize * 100).toInt()
        // Code 1 is shared by progress and success events; only the error event uses 999004.
        payload.code = 1
        WebViewEventCommunication.getInstance().dispatchEventListener(
            this.function.webView,
            "download",
            JsonSerializer2.toJson(payload)
        )
    }

    override fun onCancel(task: DownloadTask?) {
        super.onCancel(task)
        function.sendResult(
            callbackId,
            methodName,
            999001,
            ResourceUtils.getFormattedString(R.string.user_canceled),
            data
        )
        if (task != null) {
            // Cancellation answers the bridge call but sends no "download" event.
            DownloadManager.getInstance().removeTaskRecord(task)
        }
    }

    override fun onSuccess(task: DownloadTask?) {
        super.onSuccess(task)
        if (task != null) {
            DownloadManager.getInstance().removeTaskRecord(task)
        }
        Log.i("saveimage", " completed ====")
        this.function.sendResultParams(
            JsSaveImageResult(),
            this.callbackId,
            this.methodName, null,
            this.data
        )
        val payload = BridgeResultPayload()
        payload.functionName = this.bridgeRequest.functionName
        // Success always reports 100, whatever the last progress value was.
        payload.progress = 100
        payload.code = 1
        WebViewEventCommunication.getInstance()
            .dispatchEventListener(this.function.webView, "download", JsonSerializer2.toJson(payload))
    }
}
