/*
 * Wraps a loaded Google Mobile Ads rewarded ad as a BaseAd2 and RewardedAd: showing goes through
 * an adapter that forwards events to the caller's listener, metadata comes from the ad, and the
 * unit id from the platform config.
 */
package app.rewarded

import android.app.Activity
import android.os.Bundle
import com.google.android.gms.ads.rewarded.RewardItem as AdmobRewardItem
import s.a.a.c.b.ads.BaseAd2
import xyz.fenverio.ad.common.internal.config.AdPlatformConfig
import xyz.fenverio.ad.common.listeners.KwaiRewardedAdListener
import xyz.fenverio.ad.common.listeners.exception.RewardedAdError
import com.google.android.gms.ads.rewarded.RewardedAd as AdmobRewardedAd

class RewardedAd(private val ad: AdmobRewardedAd, private val config: AdPlatformConfig) :
    BaseAd2(), s.a.a.c.b.ads.RewardedAd {
    private var adShown = false

    override fun showRewardedAd(activity: Activity, listener: KwaiRewardedAdListener) {
        // The adapter gets this wrapper and the listener, so events can be reported against this
        // ad.
        ad.show(activity, RewardedListenerAdapter(this, listener))
    }

    override fun setDismissCallback(cb: (() -> Unit)?) {
        ad.setOnAdMetadataChangedListener(cb?.let { InvokeAdapter(it) })
    }

    override fun getExtras(): Bundle = ad.adMetadata
    override fun getConfig(): AdPlatformConfig = config
    override fun isAdShown(): Boolean = adShown
    override fun setAdShown(adShown: Boolean) { this.adShown = adShown }
    override fun getUnitId(): String = config.adUnitRequestId
    /**
     * Nothing is released here; the wrapped ad has no destroy step.
     */
    override fun destroy() {}

    /**
     * Exposes the amount and type of a reward item through the listener-side reward interface.
     */
    class RewardItem(private val item: AdmobRewardItem) : xyz.fenverio.ad.common.listeners.bean.RewardItem {
        override fun getAmount(): Int = item.amount
        override fun getType(): String = item.type
    }

    companion object {
        /**
         * Treats the code as an index into the error constants in declaration order, so code 0
         * gives the first constant; a negative or too large code gives InternalError.
         */
        fun errorFrom(ad: RewardedAd, errorCode: Int): RewardedAdError =
            RewardedAdError.values().getOrElse(errorCode) { RewardedAdError.InternalError }
    }
}
