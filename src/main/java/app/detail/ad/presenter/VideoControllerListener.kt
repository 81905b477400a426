/*
 * Relays the ad video controller's events to AdVideoPresenter. Start and play set shouldResume,
 * and start also resumes playback. Pause and end clear it and hide the pause icon, and mute is
 * ignored.
 */
package app.detail.ad.presenter

import android.view.View
import ad.VideoController

class VideoControllerListener internal constructor(private val presenter: AdVideoPresenter) : VideoController.MediaControllerFactory {
    override fun onVideoStart() {
        presenter.setShouldResume()
        presenter.doResumeVideo()
    }

    override fun onVideoPlay() {
        presenter.setShouldResume()
    }

    override fun onVideoPause() {
        presenter.clearShouldResume()
        presenter.pauseView.visibility = View.GONE
    }

    override fun onVideoEnd() {
        presenter.clearShouldResume()
        presenter.pauseView.visibility = View.GONE
    }

    override fun onVideoMute(muted: Boolean) {
    }
}
