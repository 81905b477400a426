/*
 * On confirm, sets the shared holder true before applying the result, so the following hide
 * callback does not reapply the old crop.
 */
package app.edit.movecrop

import android.graphics.RectF
import app.edit.movecrop.project.EditSessionState
import app.util.Holder
import edit.crop.ImageCropFragment

class CropResultListener(val presenter: CropPresenter, val holder: Holder<Boolean>, val model: EditSessionState) : ImageCropFragment.CropConfirmListener {
    override fun onCropConfirmed(result: RectF) {
        holder.value = true
        presenter.applyCropRect(model, result)
    }
}
