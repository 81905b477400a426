/*
 * After the sheet is shown, posts the shared enable action through HandlerUtils with a delay of
 * 300.
 */
package edit.crop.presenter

import app.sheet.BottomSheetFragment
import app.util.HandlerUtils

class CropShowListener(val presenter: CropGridPresenter, val action: () -> Unit) : BottomSheetFragment.ShowListener {
    override fun onShow(sheet: BottomSheetFragment?) {
        HandlerUtils.postDelayed(DelayedRunnable(this.action), 300)
    }
}
