package xyz.fenverio.ad.common.listeners.bean

import androidx.annotation.Keep
import ad.listener.reward.DefaultRewardItem

/** A reward item given by a rewarded ad. */
@Keep
public interface RewardItem {
  /**
   * Gets the numeric amount that should be earned from this rewarded item.
   */
  public fun getAmount(): Int

  public fun getType(): String

  /**
   * One shared instance is created with the companion, and its values come from DefaultRewardItem.
   */
  public companion object {
    @Keep
    public val DEFAULT_REWARD: RewardItem = DefaultRewardItem()
  }
}
