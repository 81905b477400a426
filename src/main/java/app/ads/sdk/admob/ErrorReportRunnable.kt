/*
 * An AdListener for a native load. On failure it tells the load listeners and resumes the waiting
 * coroutine with the same mapped error. Open, click, close and impression events go to a separate
 * event broadcaster.
 */
package app.ads.sdk.admob

import ad.listener.ListenerBroadcaster
import com.google.android.gms.ads.AdListener
import kotlinx.coroutines.CancellableContinuation
import s.a.a.a.coroutine.resumeSafely
import s.a.a.c.b.ads.NativeAdBase

internal class ErrorReportRunnable(
    private val cont: CancellableContinuation<NativeAdBase>,
    private val loadListeners: ListenerBroadcaster,
    private val eventListeners: ListenerBroadcaster
) : AdListener() {
    override fun onAdFailedToLoad(errorCode: Int) {
        val error = admobLoadError(errorCode)
        loadListeners.onError(error)
        cont.resumeSafely(Result.failure(error))
    }

    override fun onAdOpened() = eventListeners.onAdOpened()
    override fun onAdClicked() = eventListeners.onAdClicked()
    override fun onAdClosed() = eventListeners.onAdClosed()
    override fun onAdImpression() = eventListeners.onAdImpression()
}
