/*
 * Marks the native ad as shown when an impression is reported; other callbacks keep base behavior.
 */
package s.a.a.listeners

import xyz.fenverio.ad.ads.NativeAd
import xyz.fenverio.ad.common.listeners.KwaiAdListener

internal class NativeAdImpressionListener(private val ad: NativeAd) : KwaiAdListener() {
    override fun onAdImpression() {
        ad.isAdShown = true
    }
}
