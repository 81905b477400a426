/*
 * Suspends the caller until an adaptive banner finishes loading. loadBanner builds an AdView and
 * routes its ad events through a ListenerBroadcaster to a BannerLoadListener, which resumes the
 * coroutine. Only then does it start the request. Cancelling the coroutine removes the ad listener
 * and destroys the view. The banner size follows the current display width.
 */
package app.banner

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import ad.listener.ListenerBroadcaster
import app.ads.sdk.admob.BroadcastAdListener
import app.rewarded.BannerAd
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.suspendCancellableCoroutine
import xyz.fenverio.ad.common.internal.config.AdPlatformConfig

object BannerLoader {
    private val Context.currentAdSize: AdSize
        get() {
            val outMetrics = DisplayMetrics()
            // When no window manager is returned, the fixed standard banner size is used instead.
            val windowMgr = getSystemService(Context.WINDOW_SERVICE) as WindowManager? ?: return AdSize.BANNER
            @Suppress("DEPRECATION")
            windowMgr.defaultDisplay.getMetrics(outMetrics)

            val widthPixels = outMetrics.widthPixels
            val density = outMetrics.density

            // Converts the width to dp, truncating: for example, 1080 pixels at density 2.75 gives
            // 392.
            val adWidth = (widthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
        }

    private fun AdView.addAttachListener() {
        addOnAttachStateChangeListener(BannerAttachListener(this))
    }

    suspend fun Context.loadBanner(
        platformConfig: AdPlatformConfig
    ): BannerAd = suspendCancellableCoroutine { continuation ->
        val adView = AdView(this)
        val loader = ListenerBroadcaster()
        adView.addAttachListener()

        adView.setAdUnitId(platformConfig.adUnitRequestId)
        adView.setAdSize(currentAdSize)
        adView.setAdListener(BroadcastAdListener(loader))

        // The listener is registered before loadAd starts the request, so a result always has a
        // receiver.
        loader.addListener(BannerLoadListener(adView, loader, continuation, this, platformConfig))
        adView.loadAd(AdRequest.Builder().build())
        continuation.invokeOnCancellation {
            adView.setAdListener(null)
            adView.destroy()
        }
    }
}
