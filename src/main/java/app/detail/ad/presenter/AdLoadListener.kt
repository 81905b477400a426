/*
 * Waits for a native ad to finish loading for an AdVideoPresenter, then wires its video controls
 * and resumes playback if that presenter's page is the current one; a destroyed presenter or a
 * missing ad stops it early.
 */
package app.detail.ad.presenter

import com.dalrario.bugly.Bugly
import com.dalrario.kwik.detail.DetailFeed
import xyz.fenverio.ad.common.listeners.KwaiAdListener

class AdLoadListener internal constructor(private val presenter: AdVideoPresenter, private val feed: DetailFeed) : KwaiAdListener() {
    override fun onLoaded() {
        super.onLoaded()
        if (presenter.isDestroyed) {
            return
        }
        if (feed.nativeAd == null) {
            Bugly.postCaughtException(NullPointerException("Get a null Native AD ,KwaiAdListener # onLoaded()"))
            return
        }
        if (feed.nativeAd!!.isLoadSuccess()) {
            presenter.updateClickListener()
            if (presenter.videoPlaying) {
                presenter.doResumeVideo()
            }
        }
    }
}
