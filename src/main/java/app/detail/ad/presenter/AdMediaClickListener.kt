/*
 * Toggles ad video playback on each tap: it resumes while the presenter's shouldResume flag is set
 * and pauses otherwise.
 */
package app.detail.ad.presenter

import android.view.View

class AdMediaClickListener(private val presenter: AdVideoPresenter) : View.OnClickListener {
    override fun onClick(v: View) {
        if (presenter.shouldResume) {
            presenter.doResumeVideo()
        } else {
            presenter.doPauseVideo()
        }
    }
}
