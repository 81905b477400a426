/*
 * A RewardItem that always reports amount 1 and type "Reward", and prints both in toString.
 */
package ad.listener.reward

import xyz.fenverio.ad.common.listeners.bean.RewardItem

class DefaultRewardItem : RewardItem {
    override fun getAmount(): Int = 1
    override fun getType(): String = "Reward"

    override fun toString(): String {
        return "RewardItem(type=${getType()},amount=${getAmount()})"
    }


}
