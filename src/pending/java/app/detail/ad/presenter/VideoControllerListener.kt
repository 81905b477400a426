package app.detail.ad.presenter

import android.view.View
import s.a.a.c.a_2

/**
 * Keeps the presenter's resume flag in step with the video controller's callbacks.
 */
class VideoControllerListener internal constructor(private val presenter: AdVideoPresenter) : a_2.a_3() {
    override fun a() {
        presenter.setShouldResume()
        presenter.doResumeVideo()
    }

    override fun b() {
        presenter.setShouldResume()
    }

    /**
     * These callbacks hide the pause icon and make the next tap pause instead of resume.
     */
    override fun c() {
        presenter.clearShouldResume()
        presenter.pauseView.visibility = View.GONE
    }

    override fun d() {
        presenter.clearShouldResume()
        presenter.pauseView.visibility = View.GONE
    }
}
