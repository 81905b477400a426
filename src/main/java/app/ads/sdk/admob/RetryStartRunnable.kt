/*
 * Receives a loaded UnifiedNativeAd and resumes the waiting coroutine with an AdmobNativeAd that
 * shares this listener broadcaster and config. Only the success path is handled here.
 */
package app.ads.sdk.admob

import android.content.Context
import ad.listener.ListenerBroadcaster
import ad.options.AdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import kotlinx.coroutines.CancellableContinuation
import s.a.a.a.coroutine.resumeSafely
import s.a.a.c.b.ads.NativeAdBase
import xyz.fenverio.ad.common.internal.config.AdPlatformConfig

internal class RetryStartRunnable(
    private val listeners: ListenerBroadcaster,
    private val cont: CancellableContinuation<NativeAdBase>,
    private val context: Context,
    private val config: AdPlatformConfig,
    private val adOptions: AdOptions.NativeAdOptions?
) : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    override fun onUnifiedNativeAdLoaded(ad: UnifiedNativeAd) {
        cont.resumeSafely(Result.success(AdmobNativeAd(ad, listeners, config)))
    }
}
