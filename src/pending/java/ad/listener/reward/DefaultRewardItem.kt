package ad.listener.reward

import xyz.fenverio.ad.common.listeners.bean.RewardItem

/**
 * A fixed reward of amount 1 and type "Reward".
 */
class DefaultRewardItem : RewardItem {
    override val amount: Int
        get() = 1
    override val type: String
        get() = "Reward"

    override fun toString(): String {
        return "RewardItem(type=$type,amount=$amount)"
    }


}
