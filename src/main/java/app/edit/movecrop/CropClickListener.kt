/*
 * Routes a click on the bound view to the presenter's crop preparation.
 */
package app.edit.movecrop

import android.view.View

class CropClickListener(val presenter: CropPresenter) : View.OnClickListener {
    override fun onClick(v: View) {
        CropPresenter.refreshCrop(presenter)
    }
}
