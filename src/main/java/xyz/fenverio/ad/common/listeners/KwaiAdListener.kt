package xyz.fenverio.ad.common.listeners

import androidx.annotation.Keep
import xyz.fenverio.ad.common.listeners.bean.RewardItem
import xyz.fenverio.ad.common.listeners.exception.AdLoadError
import xyz.fenverio.ad.common.listeners.exception.RewardedAdError

/**
 * Top-level listener for ad state changes. All methods have empty defaults, override only the
 * ones you need.
 */
@Keep
public abstract class KwaiAdListener : KwaiRewardedAdListener {
  /**
   * Called when an ad starts loading.
   */
  public open fun onLoadStart() {}

  /**
   * Called when an ad is loaded.
   */
  public open fun onLoaded() {}

  /** Called when an ad request failed. */
  public open fun onError(error: AdLoadError) {}

  /** Called when the ad makes an impression. */
  public open fun onAdImpression() {}

  /** Called when the user clicks on an ad. */
  public open fun onAdClicked() {}

  /** Called when an ad is opened. */
  public open fun onAdOpened() {}

  /** Called when an ad is closed. */
  public open fun onAdClosed() {}

  /** Called when the user has earned a reward. */
  override fun onUserEarnedReward(rewardedItem: RewardItem) {}

  /**
   * Called when a fullscreen rewarded ad is opened.
   */
  override fun onRewardedAdOpened() {}

  /**
   * Called when a fullscreen rewarded ad is closed.
   */
  override fun onRewardedAdClosed() {}

  /**
   * Called when a fullscreen rewarded ad failed to show.
   */
  override fun onRewardedAdFailedToShow(error: RewardedAdError) {}
}
