/*
 * Reacts to the crop sheet being shown by passing the crop height, a negative half-panel offset
 * and 300 to the presenter's trim dispatch.
 */
package app.edit.movecrop

import android.graphics.RectF
import app.edit.movecrop.project.EditSessionState
import app.sheet.BottomSheetFragment
import app.util.Holder

class CropAnimationEndListener(val presenter: CropPresenter, val h: Int, val holder: Holder<Boolean>, val model: EditSessionState, val cropRect: RectF?) : BottomSheetFragment.ShowListener {

    override fun onShow(bottomSheetFragment: BottomSheetFragment) {
        presenter.dispatchTrimEvent(h, -CropPresenter.PANEL_HEIGHT / 2, 300)
    }

}
