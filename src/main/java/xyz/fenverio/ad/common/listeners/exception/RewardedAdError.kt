/*
 * Reasons a rewarded ad failed to show, passed to onRewardedAdFailedToShow.
 */
package xyz.fenverio.ad.common.listeners.exception

public enum class RewardedAdError {
    InternalError, AdReused, NotReady, AppNotForeground
}
