/*
 * When the sheet hides, asks HandlerUtils to remove a wrapper of the enable action, then switches
 * the crop grid off without animation.
 */
package edit.crop.presenter

import app.sheet.BottomSheetFragment
import app.util.HandlerUtils

class CropHideListener(val presenter: CropGridPresenter, val action: () -> Unit) : BottomSheetFragment.HideListener {
    override fun onHide(sheet: BottomSheetFragment?) {
        HandlerUtils.removeCallbacks(DelayedRunnable(this.action))
        this.presenter.mCropGridLayout.setEnabledAnimated(false, false)
    }
}
