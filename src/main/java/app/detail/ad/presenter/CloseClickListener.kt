/*
 * Switches the ad description to its inset look with an animated transition.
 */
package app.detail.ad.presenter

import android.view.View

class CloseClickListener(private val presenter: AdOverlayPresenter) : View.OnClickListener {
    override fun onClick(v: View) {
        presenter.applyStyle(shadowEnabled = false, sceneTransition = true)
    }
}
