package common.app.main.web.bridge.handler.media

import app.multipart.UploadProgressListener
import app.sheet.LoadingDialog

/**
 * Shows the bytes sent as a percentage on the dialog; never cancels.
 */
class UploadProgressListener(private val runner: LoadingDialog) : UploadProgressListener {
    override fun onProgress(i: Int, i2: Int, obj: Any?): Boolean {
        if (i2 > 0) {
            runner.setProgress((i.toLong() * 100 / i2).toInt())
        }
        return false
    }
}
