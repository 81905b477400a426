/*
 * Handles a photo-selection activity result for a SelectPhotoFunction call through
 * ActivityResultDispatcher's success and failure hooks. Success collects each picked item's
 * cropped path into a JsSelectImageResult and posts it with postResult. Failure sends error 999001
 * with the user_canceled text.
 */
package f.j.d.ra.bridge.handler

import android.content.Intent
import app.activity.callback.ActivityResultDispatcher
import app.common.ResourceUtils
import com.core.app.yodaweb.bridge.model.params.component.SelectPhotoHandler
import com.dalrario.kwik.model.PickedMedia
import com.dalrario.kwik.talrinor.R
import com.dalrario.kwik.talrinor.bridge.function.component.SelectPhotoFunction
import com.dalrario.kwik.talrinor.bridge.model.result.component.JsSelectImageResult

class SelectPhotoCallback(
    private val function: SelectPhotoFunction,
    private val bridgeRequest: SelectPhotoHandler,
    private val callbackId: String?,
    private val methodName: String?,
    private val data: String?
) : ActivityResultDispatcher() {
    override fun onResultFailed(intent: Intent?) {
        super.onResultFailed(intent)
        this.function.sendResult(
            this.methodName,
            this.data,
            999001,
            ResourceUtils.getFormattedString(R.string.user_canceled),
            this.callbackId
        )
    }

    override fun onResultOk(data: Intent) {
        // A missing extra gives null, which is handled below as an empty result list.
        val result = data.getParcelableArrayListExtra<PickedMedia>("android.intent.extra.RETURN_RESULT")
        val jsSelectImageResult = JsSelectImageResult()
        // The list starts empty, so a result with no cropped items still posts an empty list
        // rather than null.
        jsSelectImageResult.setImageDatas(ArrayList())
        if (result != null) {
            for (pickedMedia in result) {
                // Items without a cropped path are skipped: for example, three picks where one
                // lacks a cropped path post two image entries.
                if (pickedMedia.mCroppedPath != null) {
                    (jsSelectImageResult.getImageDatas() as ArrayList<JsSelectImageResult.ImageData>)
                        .add(this.function.buildImageResult(pickedMedia.mCroppedPath))
                }
            }
        }
        // Success goes through postResult with only the callback id; methodName and data are not
        // passed on this path.
        this.function.postResult(this.callbackId, jsSelectImageResult)
    }
}
