/*
 * Wraps a loaded Google Mobile Ads banner view as a BaseAd2, taking its unit id from the platform
 * config and releasing the view on destroy.
 */
package app.rewarded

import ad.listener.ListenerBroadcaster
import com.google.android.gms.ads.AdView
import s.a.a.c.b.ads.BaseAd2
import xyz.fenverio.ad.common.internal.config.AdPlatformConfig

class BannerAd internal constructor(
    val adView: AdView,
    private val listeners: ListenerBroadcaster,
    private val config: AdPlatformConfig
) : BaseAd2() {
    /**
     * Kept only in memory; starts false and changes only through setAdShown.
     */
    private var adShown = false

    override fun getConfig(): AdPlatformConfig = config
    override fun isAdShown(): Boolean = adShown
    override fun setAdShown(adShown: Boolean) { this.adShown = adShown }
    override fun getUnitId(): String = config.adUnitRequestId
    override fun destroy() = adView.destroy()
}
