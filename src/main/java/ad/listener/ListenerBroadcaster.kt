/*
 * Fans out every KwaiAdListener callback to each registered listener, so one ad can report to
 * several listeners through a single listener object. Callers register with addListener and drop
 * all listeners at once with clear; there is no way to remove just one.
 */
package ad.listener

import xyz.fenverio.ad.common.listeners.KwaiAdListener
import xyz.fenverio.ad.common.listeners.bean.RewardItem
import xyz.fenverio.ad.common.listeners.exception.AdLoadError
import xyz.fenverio.ad.common.listeners.exception.RewardedAdError

internal class ListenerBroadcaster : KwaiAdListener() {
    /**
     * A set, so registering a listener that is already present has no effect, and iteration
     * follows insertion order.
     */
    private val listeners = mutableSetOf<KwaiAdListener>()

    fun addListener(kwaiAdListener: KwaiAdListener) {
        listeners.add(kwaiAdListener)
    }


    override fun onAdClicked() {
        // Iterating a copy lets a listener add listeners or call clear during the callback without
        // breaking the loop; the copy keeps insertion order, and a listener added meanwhile gets
        // only later events.
        for (listener in LinkedHashSet(listeners))
            listener.onAdClicked()

    }

    override fun onAdClosed() {
        for (listener in LinkedHashSet(listeners))
            listener.onAdClosed()
    }

    override fun onAdImpression() {
        for (listener in LinkedHashSet(listeners))
            listener.onAdImpression()
    }

    override fun onAdOpened() {
        for (listener in LinkedHashSet(listeners))
            listener.onAdOpened()
    }

    override fun onError(error: AdLoadError) {
        for (listener in LinkedHashSet(listeners))
            listener.onError(error)
    }

    override fun onLoadStart() {
        for (listener in LinkedHashSet(listeners))
            listener.onLoadStart()
    }

    override fun onLoaded() {
        for (listener in LinkedHashSet(listeners))
            listener.onLoaded()
    }

    override fun onRewardedAdClosed() {
        for (listener in LinkedHashSet(listeners))
            listener.onRewardedAdClosed()
    }

    override fun onRewardedAdFailedToShow(error: RewardedAdError) {
        for (listener in LinkedHashSet(listeners))
            listener.onRewardedAdFailedToShow(error)
    }

    override fun onRewardedAdOpened() {
        for (listener in LinkedHashSet(listeners))
            listener.onRewardedAdOpened()
    }

    override fun onUserEarnedReward(rewardedItem: RewardItem) {
        for (listener in LinkedHashSet(listeners))
            listener.onUserEarnedReward(rewardedItem)
    }

    /**
     * After this, events reach no listener until one is added again.
     */
    fun clear() {
        listeners.clear()
    }
}
