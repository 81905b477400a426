/*
 * Receives the result of a media pick and passes it to SelectAndUploadMediaFunction, together with
 * the module name, function name and raw params it was built with, so the reply reaches the same
 * page call. On success it hands one file path to uploadMedia; on failure it sends the localized
 * cancel text.
 */
package common.app.main.web.bridge.handler.media

import android.content.Intent
import app.activity.callback.ActivityResultDispatcher
import app.common.ResourceUtils
import com.dalrario.kwik.model.PickedMedia
import com.dalrario.kwik.talrinor.R
import com.dalrario.kwik.talrinor.bridge.function.interact.SelectAndUploadMediaFunction
import common.app.main.web.bridge.model.params.media.PreviewRetryCanceller

/**
 * Uploads the first picked media; a cancelled pick answers 999001.
 */
class MediaPickCallback(
    val params: PreviewRetryCanceller,
    val function: SelectAndUploadMediaFunction,
    val previewRetryCanceller: PreviewRetryCanceller,
    val moduleName: String?,
    val functionName: String?,
    val rawParams: String?
) : ActivityResultDispatcher() {

    override fun onResultOk(data: Intent) {
        val picked = data.getParcelableArrayListExtra<PickedMedia>("android.intent.extra.RETURN_RESULT")
        // A missing list, an empty list or a first item with a null cropped path ends here, with
        // no upload and no reply to the page.
        val path = picked?.firstOrNull()?.mCroppedPath ?: return
        function.uploadMedia(path, moduleName, functionName, previewRetryCanceller, rawParams)
    }

    override fun onResultFailed(data: Intent?) {
        function.sendResult(moduleName, functionName, 999001,
            ResourceUtils.getFormattedString(R.string.user_canceled), rawParams)
    }
}
