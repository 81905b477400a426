package common.app.main.web.bridge.handler.media

import app.multipart.UploadProgressListener
import app.sheet.LoadingDialog

/**
 * Shows the bytes sent as a percentage on the dialog; never cancels.
 */
class UploadProgressListener(private val runner: LoadingDialog) : UploadProgressListener {
    override fun onProgress(sent: Int, total: Int, tag: Any?): Boolean {
        if (total > 0) {
            runner.setProgress((sent.toLong() * 100 / total).toInt())
        }
        return false
    }
}
