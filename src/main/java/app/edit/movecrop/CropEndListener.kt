/*
 * Runs when the crop sheet hides and, unless a crop was confirmed, reapplies the rect captured
 * before the sheet opened.
 */
package app.edit.movecrop

import android.graphics.RectF
import app.edit.movecrop.project.EditSessionState
import app.sheet.BottomSheetFragment
import app.util.Holder

class CropEndListener(val presenter: CropPresenter, val h: Int, val holder: Holder<Boolean>, val model: EditSessionState, val cropRect: RectF?) : BottomSheetFragment.HideListener {
    override fun onHide(bottomSheetFragment: BottomSheetFragment) {
        // A confirmed crop was already applied by CropResultListener, so it is not overwritten
        // here.
        if (!holder.value) {
            presenter.applyCropRect(model, cropRect)
        }
    }
}
