/*
 * Wraps a KwaiRewardedAdListener as a KwaiAdListener and forwards the closed, reward,
 * failed-to-show and opened callbacks unchanged. Other KwaiAdListener callbacks stay with the base
 * class and are not passed to the wrapped listener.
 */
package s.a.a.listeners

import xyz.fenverio.ad.common.listeners.KwaiAdListener
import xyz.fenverio.ad.common.listeners.KwaiRewardedAdListener
import xyz.fenverio.ad.common.listeners.bean.RewardItem
import xyz.fenverio.ad.common.listeners.exception.RewardedAdError

internal class RewardedAdListenerAdapter(
    private val listener: KwaiRewardedAdListener
) : KwaiAdListener() {
    override fun onRewardedAdClosed() {
        listener.onRewardedAdClosed()
    }

    override fun onUserEarnedReward(rewardedItem: RewardItem) {
        listener.onUserEarnedReward(rewardedItem)
    }

    override fun onRewardedAdFailedToShow(error: RewardedAdError) {
        listener.onRewardedAdFailedToShow(error)
    }

    override fun onRewardedAdOpened() {
        listener.onRewardedAdOpened()
    }
}
