package xyz.fenverio.ad.common.listeners

import androidx.annotation.Keep
import xyz.fenverio.ad.common.listeners.bean.RewardItem
import xyz.fenverio.ad.common.listeners.exception.RewardedAdError

/**
 * Every method has an empty default body, so implementers override only the callbacks they need.
 */
@Keep
public interface KwaiRewardedAdListener {
  /**
   * Called when the user is given a reward.
   *
   * @param rewardedItem The reward to expect, as a [RewardItem].
   */
  @Keep
  public fun onUserEarnedReward(rewardedItem: RewardItem) {}

  /**
   * Called when a rewarded ad is opened.
   */
  @Keep
  public fun onRewardedAdOpened() {}

  /**
   * Called when the fullscreen rewarded ad is closed.
   */
  @Keep
  public fun onRewardedAdClosed() {}

  /**
   * Called when the fullscreen rewarded ad failed to show.
   */
  @Keep
  public fun onRewardedAdFailedToShow(error: RewardedAdError) {}
}
