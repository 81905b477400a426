/*
 * Bridges an InterstitialAd load to a coroutine: onLoaded resumes the continuation with an
 * AdmobInterstitialAd built over the same loader, listeners and config, and onError resumes it
 * with the error. AdmobInterstitialAd shows through the loader, keeps the shown flag its callers
 * set, takes its unit id from the config and, on destroy, clears the loader's AdListener.
 */
package app.ads.sdk.admob

import android.content.Context
import ad.listener.ListenerBroadcaster
import com.google.android.gms.ads.InterstitialAd
import kotlinx.coroutines.CancellableContinuation
import s.a.a.a.coroutine.resumeSafely
import s.a.a.c.b.ads.BaseAd2
import s.a.a.c.b.ads.ShowableAd
import xyz.fenverio.ad.common.internal.config.AdPlatformConfig
import xyz.fenverio.ad.common.listeners.KwaiAdListener
import xyz.fenverio.ad.common.listeners.exception.AdLoadError

internal class PreviewRetryCanceller(
    private val loader: InterstitialAd,
    private val listeners: ListenerBroadcaster,
    private val cont: CancellableContinuation<ShowableAd>,
    private val context: Context,
    private val config: AdPlatformConfig
) : KwaiAdListener() {
    override fun onLoaded() {
        cont.resumeSafely(Result.success(AdmobInterstitialAd(loader, listeners, config)))
    }

    override fun onError(error: AdLoadError) {
        cont.resumeSafely(Result.failure(error))
    }
}

internal class AdmobInterstitialAd(
    private val loader: InterstitialAd,
    private val listeners: ListenerBroadcaster,
    private val config: AdPlatformConfig
) : BaseAd2(), ShowableAd {
    private var adShown = false

    /**
     * New listeners join the broadcaster that the loading side was given.
     */
    override fun setAdListener(listener: KwaiAdListener) = listeners.addListener(listener)
    override fun show() = loader.show()
    override fun getConfig(): AdPlatformConfig = config
    override fun isAdShown(): Boolean = adShown
    override fun setAdShown(adShown: Boolean) { this.adShown = adShown }
    override fun getUnitId(): String = config.adUnitRequestId
    override fun destroy() = loader.setAdListener(null)
}
