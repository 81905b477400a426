/*
 * Forwards each rewarded ad callback to an optional listener and does nothing when the listener is
 * null. Reward items are wrapped in the app's RewardItem type. For a show failure, the error is
 * built from the owning ad and the integer code.
 */
package app.rewarded

import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import xyz.fenverio.ad.common.listeners.KwaiRewardedAdListener

class RewardedListenerAdapter(
    private val adOwner: RewardedAd,
    private val listener: KwaiRewardedAdListener?,
) : RewardedAdCallback() {
    override fun onUserEarnedReward(item: RewardItem) {
        listener?.onUserEarnedReward(RewardedAd.RewardItem(item))
    }

    override fun onRewardedAdOpened() {
        listener?.onRewardedAdOpened()
    }

    override fun onRewardedAdClosed() {
        listener?.onRewardedAdClosed()
    }

    override fun onRewardedAdFailedToShow(errorCode: Int) {
        listener?.onRewardedAdFailedToShow(RewardedAd.errorFrom(adOwner, errorCode))
    }
}
