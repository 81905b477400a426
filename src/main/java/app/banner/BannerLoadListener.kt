/*
 * Connects one banner load to a suspended coroutine. A load error resumes the coroutine with that
 * failure. A successful load resumes it with a BannerAd that wraps the same view, broadcaster and
 * config.
 */
package app.banner

import android.content.Context
import app.rewarded.BannerAd
import ad.listener.ListenerBroadcaster
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.CancellableContinuation
import s.a.a.a.coroutine.resumeSafely
import xyz.fenverio.ad.common.internal.config.AdPlatformConfig
import xyz.fenverio.ad.common.listeners.KwaiAdListener
import xyz.fenverio.ad.common.listeners.exception.AdLoadError

internal class BannerLoadListener(
    private val adView: AdView,
    private val loader: ListenerBroadcaster,
    private val continuation: CancellableContinuation<BannerAd>,
    private val appContext: Context,
    private val platformConfig: AdPlatformConfig,
) : KwaiAdListener() {
    override fun onError(error: AdLoadError) {
        continuation.resumeSafely(Result.failure(error))
    }

    override fun onLoaded() {
        // The BannerAd receives the same broadcaster that this listener is registered on.
        val result = BannerAd(adView, loader, platformConfig)
        continuation.resumeSafely(Result.success(result))
    }
}
