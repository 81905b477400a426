/*
 * On a tap of the done button, passes the grid's current crop rectangle to the confirm listener,
 * if one was set.
 */
package edit.crop.presenter

import android.view.View
import edit.crop.ImageCropFragment
import app.editor.holder.ComponentHolder

class CropDoneClickListener(val donePresenter: CropDonePresenter, val callerContext: ComponentHolder) : View.OnClickListener {
    override fun onClick(view: View?) {
        val listener: ImageCropFragment.CropConfirmListener? = this.callerContext.controller
        if (listener != null) {
            listener.onCropConfirmed(this.donePresenter.mCropGridLayout.cropInfo)
        }
        // Runs even when no listener is set, so the screen closes either way.
        this.callerContext.activity.onBackPressed()
    }
}
