/*
 * Requests a new cache load whenever the SDK reports an impression, an open, a rewarded open, a
 * rewarded show failure or an earned reward. Each callback builds a fresh LoadParams from the four
 * stored values and passes it to AdLoadManager.loadToCache.
 */
package ad.load

import android.content.Context
import ad.options.AdOptions
import app.ad.provider.load.LoadParams
import xyz.fenverio.ad.common.listeners.KwaiAdListener
import xyz.fenverio.ad.common.listeners.KwaiRewardedAdListener
import xyz.fenverio.ad.common.listeners.bean.RewardItem
import xyz.fenverio.ad.common.listeners.exception.RewardedAdError
import xyz.fenverio.ad.internal.load.AdLoadManager

// Refills the ad cache for the unit whenever an ad is shown or fails to show.
class CacheLoadListener(
    private val adUnitId: String,
    private val context: Context,
    private val eventExtras: Map<String, Any>,
    private val adOptions: AdOptions
) :
    KwaiAdListener(), KwaiRewardedAdListener {

    /**
     * Nothing here deduplicates requests, so an ad that reports several of these callbacks asks
     * for one load per callback.
     */
    override fun onAdImpression() {
        AdLoadManager.loadToCache(LoadParams(adUnitId, context, eventExtras, adOptions))
    }

    override fun onAdOpened() {
        AdLoadManager.loadToCache(LoadParams(adUnitId, context, eventExtras, adOptions))
    }

    /**
     * A show failure also triggers a refill.
     */
    override fun onRewardedAdFailedToShow(error: RewardedAdError) {
        AdLoadManager.loadToCache(LoadParams(adUnitId, context, eventExtras, adOptions))
    }

    override fun onRewardedAdOpened() {
        AdLoadManager.loadToCache(LoadParams(adUnitId, context, eventExtras, adOptions))
    }

    override fun onUserEarnedReward(rewardedItem: RewardItem) {
        AdLoadManager.loadToCache(LoadParams(adUnitId, context, eventExtras, adOptions))
    }

}
