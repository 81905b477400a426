/*
 * AdOverlayPresenter registers this while the native ad is still loading. Once loading succeeds it
 * binds the ad description, unless the presenter is destroyed or the feed has no ad.
 */
package app.detail.ad.presenter

import com.dalrario.bugly.Bugly
import com.dalrario.kwik.detail.DetailFeed
import xyz.fenverio.ad.common.listeners.KwaiAdListener

internal class OverlayAdListener(private val presenter: AdOverlayPresenter, private val feed: DetailFeed) : KwaiAdListener() {
    override fun onLoaded() {
        super.onLoaded()
        if (presenter.isDestroyed) {
            return
        }
        if (feed.nativeAd == null) {
            Bugly.postCaughtException(NullPointerException("Get a null Native AD , KwaiAdListener # onLoaded"))
            return
        }
        if (feed.nativeAd!!.isLoadSuccess()) {
            presenter.bindAdDescription()
        }
    }
}
